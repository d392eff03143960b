package com.normelin.lucky.network

class ApiConfig {
    companion object {
        /**
         * Read from the system property lucky.baseUrl, the server below by default. The setter is
         * private, so only ApiConfig can change the base URL. Retrofit rejects a
         * base URL that does not end in "/".
         */
        var baseUrl: String = System.getProperty("lucky.baseUrl", "https://api.gameservice.example/api/")
            private set
    }
}
