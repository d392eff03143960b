// Stand-in for the Tapjoy SDK's error (com.tapjoy.TJError); the stand-in never fails a request.
package com.tapjoy;

public class TJError {
}
