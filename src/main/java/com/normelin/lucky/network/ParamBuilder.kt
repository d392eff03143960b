/*
 * Fluent parameter map builder: null values are skipped, and a repeated key keeps its last value.
 */
package com.normelin.lucky.network

class ParamBuilder {
    private val paramMap = HashMap<String, Any>()

    fun getParams(): Map<String, Any> = paramMap

    fun put(param: String, o: Any?): ParamBuilder {
        if (o!= null){
            paramMap[param] = o
        }
        return this
    }
}
