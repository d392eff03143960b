// Stand-in for the Tapjoy SDK's action request (com.tapjoy.TJActionRequest); the app reads no member.
package com.tapjoy;

public class TJActionRequest {
}
