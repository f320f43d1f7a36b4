/*
 * Starts one StubServer per JVM and points the app at it through a system property. It wipes the
 * stored preferences on every start, so each test begins signed out. The register and sign-in
 * helpers call the app's own LoginApi with blocking waits and read from the server, so start()
 * must run before them. await pumps the main looper while background work finishes.
 */
package com.obsalia.fanhandata;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.obsalia.fanhandata.model.entity.LoginRequest;
import com.obsalia.fanhandata.model.entity.RegisterRequest;
import com.obsalia.fanhandata.model.entity.VerificationRequest;

import core.common.app.network.ApiManager;
import core.common.app.network.api.service.LoginApi;
import core.common.app.util.PasswordEncryptor;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The backend stand-in on a free loopback port, which the app's client is pointed at. */
public final class Backend {
    /**
     * Static, so every test class in the JVM shares the same server and port.
     */
    private static StubServer server;

    private Backend() {
    }

    /** Also signs out: blankj keeps the preferences across tests, and so the session. */
    public static synchronized StubServer start() {
        SPUtils.getInstance().clear();
        if (server == null) {
            try {
                // Port 0 lets the system pick any free port.
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Set only when a new server is made; later calls keep the same URL.
            System.setProperty("fanhan.server", server.baseUrl());
        }
        return server;
    }

    /**
     * Runs the main looper a frame at a time until the condition holds, as the app's answers
     * arrive on it and its bindings apply on the next frame.
     */
    public static void await(BooleanSupplier condition) {
        // Ten seconds of wall time. Each pass moves the looper's clock 20 ms but sleeps only 10
        // ms, so that clock runs ahead of real time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // The real sleep gives network threads time to post their answers to the main
                // looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Registers an account through the app's own API, as the register screen does. */
    public static void register(String username, String phone, String password) {
        LoginApi api = ApiManager.retrofit.create(LoginApi.class);
        api.getVerificationCode(new VerificationRequest("86", phone)).blockingFirst();
        String encrypted = PasswordEncryptor.encrypt(password);
        // lastCode returns the code the server issued for this phone in the request above. Both
        // password fields get the same encrypted text.
        assertTrue(api.register(new RegisterRequest(username, "86", phone, server.lastCode("86", phone),
                encrypted, encrypted, "", true)).blockingFirst().getSuccess());
    }

    /** Registers the account and signs it in, keeping its session token as the login screen does. */
    public static void signIn(String username, String phone, String password) {
        register(username, phone, password);
        String token = ApiManager.retrofit.create(LoginApi.class)
                .login(new LoginRequest(username, PasswordEncryptor.encrypt(password), false)).blockingFirst().getData();
        SPUtils.getInstance().put(ApiManager.TOKEN, token);
    }
}
