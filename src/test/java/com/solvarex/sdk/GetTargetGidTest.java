/*
 * Checks that GetTargetGid.getChannelOP posts a signed request to the login server on port 80 of
 * this machine. It hands the answer string to a callback that may run on another thread. Answers
 * are collected in a blocking queue and awaited with a timeout. A working server yields
 * "0|1001|2", echoing the ids passed in. No server, or an HTTP 500, yields the default "3|0|0"
 * once the retries are used up.
 */
package com.solvarex.sdk;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import loginserver.LoginServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed POST to the login server, reached through stubs/hosts on this machine. */
@RunWith(RobolectricTestRunner.class)
public class GetTargetGidTest {
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();

    @Test
    public void theLoginServerAnswersTheSignedRequest() throws Exception {
        // The server must be listening before the request goes out, and it is stopped even if the
        // assertion fails.
        LoginServer server = new LoginServer(80);
        try {
            GetTargetGid.getChannelOP("1001", "2", "ch9", answers::add);
            assertEquals("0|1001|2", answers.poll(30, TimeUnit.SECONDS));
        } finally {
            server.stop();
        }
    }

    @Test
    public void noServerGivesTheDefaultAfterTheRetries() throws Exception {
        GetTargetGid.getChannelOP("1001", "2", "ch9", answers::add);
        // The long wait leaves room for every retry to fail before the default arrives.
        assertEquals("3|0|0", answers.poll(60, TimeUnit.SECONDS));
    }

    @Test
    public void aServerErrorCountsAsAFailedTry() throws Exception {
        // A bare server on the same path that answers 500 with no body, to show that an error
        // status counts as a failed try and not as an answer.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext(LoginServer.PATH, exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            GetTargetGid.getChannelOP("1001", "2", "ch9", answers::add);
            assertEquals("3|0|0", answers.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void md5IsTheLowerCaseHexDigest() {
        // The digest is written as 32 lower-case hex characters.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", GetTargetGid.MD5.getMD5("abc"));
    }
}
