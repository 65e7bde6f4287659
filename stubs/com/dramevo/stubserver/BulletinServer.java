/*
 * Stands in for the room bulletin, a Redis server that the app uses only for publish/subscribe
 * (com.lanlalin.bulletin). It speaks the Redis protocol for the commands that client sends: AUTH
 * (the password is a signed-in user's token), SUBSCRIBE and UNSUBSCRIBE (none named: all), PING
 * and QUIT, and pushes each published message to the subscribers of its channel as Redis does
 * ("message", channel, text). StubServer starts it on the loopback port that "gamehub.bulletin"
 * names and publishes a room's status on the room's id whenever the room changes.
 */
package com.dramevo.stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class BulletinServer {

    /** Decides whether an AUTH password is accepted. */
    interface Passwords {
        boolean accepts(String password);
    }

    private final ServerSocket serverSocket;
    private final Passwords passwords;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final Thread acceptor;

    BulletinServer(String host, int port, Passwords passwords) throws IOException {
        this.passwords = passwords;
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName(host));
        acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        Session session = new Session(serverSocket.accept());
                        sessions.add(session);
                        Thread t = new Thread(session, "bulletin-session");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "bulletin-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    int port() {
        return serverSocket.getLocalPort();
    }

    /** Sends the message to every subscriber of the channel; returns how many got it. */
    int publish(String channel, String message) {
        int n = 0;
        for (Session s : sessions) {
            if (s.push(channel, message)) {
                n++;
            }
        }
        return n;
    }

    void close() {
        try {
            serverSocket.close();
            acceptor.join(5000);
        } catch (IOException | InterruptedException ignored) {
        }
        for (Session s : sessions) {
            s.close();
        }
    }

    private class Session implements Runnable {
        private final Socket socket;
        private OutputStream out;
        private boolean authed;
        private final Set<String> channels = new LinkedHashSet<>();

        Session(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                InputStream in = new BufferedInputStream(socket.getInputStream());
                out = socket.getOutputStream();
                List<String> command;
                while ((command = readCommand(in)) != null) {
                    if (!command.isEmpty() && !handle(command)) {
                        break;
                    }
                }
            } catch (IOException ignored) {
            } finally {
                close();
            }
        }

        /** Answers one command; false ends the session. */
        private synchronized boolean handle(List<String> command) throws IOException {
            String name = command.get(0).toUpperCase();
            List<String> args = command.subList(1, command.size());
            if (name.equals("AUTH")) {
                // Redis also takes AUTH with a username and a password; here only the one-argument
                // form can succeed, and two arguments are refused as an invalid password.
                authed = args.size() == 1 && passwords.accepts(args.get(0));
                write(authed ? "+OK\r\n" : "-ERR invalid password\r\n");
            } else if (name.equals("PING")) {
                // Redis echoes a PING argument and, while the client is subscribed, answers with a
                // pong array; this stub always sends a plain +PONG.
                write("+PONG\r\n");
            } else if (name.equals("QUIT")) {
                write("+OK\r\n");
                return false;
            } else if (!authed) {
                write("-NOAUTH Authentication required.\r\n");
            } else if (name.equals("SUBSCRIBE")) {
                // Redis refuses SUBSCRIBE with no channel as a wrong argument count; here such a
                // command gets no reply at all.
                for (String channel : args) {
                    channels.add(channel);
                    writeArray("subscribe", channel, channels.size());
                }
            } else if (name.equals("UNSUBSCRIBE")) {
                List<String> gone = args.isEmpty() ? new ArrayList<>(channels) : args;
                if (gone.isEmpty()) {
                    // Redis names no channel here with a null bulk string; this stub sends an
                    // empty one instead.
                    writeArray("unsubscribe", "", 0);
                }
                for (String channel : gone) {
                    channels.remove(channel);
                    writeArray("unsubscribe", channel, channels.size());
                }
            } else {
                // PUBLISH, PSUBSCRIBE and PUNSUBSCRIBE, which Redis serves, land here as unknown
                // commands; only StubServer's own publish calls reach subscribers.
                write("-ERR unknown command '" + command.get(0) + "'\r\n");
            }
            return true;
        }

        synchronized boolean push(String channel, String message) {
            if (!channels.contains(channel)) {
                return false;
            }
            try {
                out.write(("*3\r\n" + bulk("message") + bulk(channel) + bulk(message)).getBytes("UTF-8"));
                out.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        private void writeArray(String kind, String channel, int count) throws IOException {
            write("*3\r\n" + bulk(kind) + bulk(channel) + ":" + count + "\r\n");
        }

        private void write(String reply) throws IOException {
            out.write(reply.getBytes("UTF-8"));
            out.flush();
        }

        void close() {
            sessions.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String bulk(String s) throws IOException {
        return "$" + s.getBytes("UTF-8").length + "\r\n" + s + "\r\n";
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                buf.write(c);
            }
        }
        return c == -1 && buf.size() == 0 ? null : buf.toString("UTF-8");
    }

    /** One command: a Redis array of bulk strings, or an inline line of words; null at the end. */
    private static List<String> readCommand(InputStream in) throws IOException {
        String first = line(in);
        if (first == null) {
            return null;
        }
        List<String> parts = new ArrayList<>();
        if (!first.startsWith("*")) {
            for (String word : first.trim().split("\\s+")) {
                if (!word.isEmpty()) {
                    parts.add(word);
                }
            }
            return parts;
        }
        int n = Integer.parseInt(first.substring(1));
        for (int i = 0; i < n; i++) {
            String header = line(in);
            if (header == null || !header.startsWith("$")) {
                return null;
            }
            byte[] data = new byte[Integer.parseInt(header.substring(1))];
            int off = 0;
            while (off < data.length) {
                int r = in.read(data, off, data.length - off);
                if (r < 0) {
                    return null;
                }
                off += r;
            }
            line(in);
            parts.add(new String(data, "UTF-8"));
        }
        return parts;
    }
}
