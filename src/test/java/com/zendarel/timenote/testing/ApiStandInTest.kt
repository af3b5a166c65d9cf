package com.zendarel.timenote.testing

import org.junit.AfterClass
import org.junit.BeforeClass
import standin.api.ApiStandInServer

/** Base of the tests that run against the API stand-in: it serves the whole class, and the app's base URL points at it. */
abstract class ApiStandInTest {
    companion object {
        lateinit var server: ApiStandInServer
            private set

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiStandInServer.start()
            System.setProperty("timenote.api.baseUrl", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("timenote.api.baseUrl")
            server.stop()
        }
    }
}
