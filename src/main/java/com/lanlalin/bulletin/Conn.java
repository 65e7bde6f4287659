/*
 * Opens one socket to a Redis-protocol server named by a host:port address, optionally
 * authenticates, and then starts a daemon thread that reads every reply. Subscribe and unsubscribe
 * only send commands. Their confirmations and any published messages come back through the
 * dispatcher, which passes only three-part message replies to the callback. If the reply stream
 * fails while the connection is still open, the callback is told of the disconnect. Connection and
 * command failures surface as BulletinException.
 */
package com.lanlalin.bulletin;

import com.lanlalin.bulletin.interfaces.ConnCallback;

import redis.Command;
import redis.RedisProtocol;

import redis.reply.ErrorReply;
import redis.reply.MultiBulkReply;
import redis.reply.Reply;
import redis.reply.StatusReply;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;

public class Conn {
    private static final byte[] SUBSCRIBE = "subscribe".getBytes();
    private static final byte[] UNSUBSCRIBE = "unsubscribe".getBytes();
    private static final byte[] AUTH_BYTES = "AUTH".getBytes();

    private static final String MESSAGE = "message";
    private static final String AUTH = "AUTH";

    private final String host;
    private final int port;
    private final String passwd;
    private final ConnCallback callback;

    private volatile boolean closed = false;

    private RedisProtocol redisProtocol;

    public Conn(String address, String passwd, ConnCallback callback) throws BulletinException {
        URL url;
        try {
            // The http prefix only lets URL split the address; for example host:6379 gives that
            // host and port 6379, and an address with no port makes getPort return -1.
            url = new URL("http://" + address);
        } catch (MalformedURLException e) {
            throw new BulletinException("Malformed address", e);
        }
        host = url.getHost();
        port = url.getPort();
        this.passwd = passwd;
        this.callback = callback;

        // connect runs before the dispatcher starts, so the AUTH reply is read here by execute and
        // is not consumed by the dispatcher.
        connect();

        // 启动多线程，分发处理返回结果
        Thread dispatcher = new Thread(new ReplyDispatcher());
        dispatcher.setDaemon(true);
        dispatcher.start();
    }

    private boolean connect() throws BulletinException {
        try {
            redisProtocol = new RedisProtocol(new Socket(host, port));
            // A null password skips AUTH.
            if (passwd != null) {
                auth(passwd);
            }
            return true;
        } catch (IOException e) {
            // Client matches this message text to stop retrying.
            throw new BulletinException("Could not connect", e);
        }
    }

    public void close() {
        try {
            // The flag is set before the socket closes, so the dispatcher, failing on the closed
            // stream, does not report a disconnect.
            closed = true;
            redisProtocol.close();
        } catch (IOException e) {
        }
    }

    // 订阅
    public synchronized void subscribe(Object... channel) throws BulletinException {
        try {
            // Synchronized so that subscribe and unsubscribe commands never interleave on the
            // socket; no reply is awaited here.
            redisProtocol.sendAsync(new Command(SUBSCRIBE, channel));
        } catch (IOException e) {
            throw new BulletinException("Failed to subscribe", e);
        }
    }

    // 取消订阅
    public synchronized void unsubscribe(Object... channel) throws BulletinException {
        try {
            redisProtocol.sendAsync(new Command(UNSUBSCRIBE, channel));
        } catch (IOException e) {
            throw new BulletinException("Failed to unsubscribe", e);
        }
    }

    private StatusReply auth(Object pass) throws BulletinException {
        return (StatusReply) this.execute(AUTH, new Command(AUTH_BYTES, pass));
    }

    // 处理命令请求，响应错误信息
    private Reply execute(String command,
                        Command redisCommand) throws BulletinException {
        try {
            redisProtocol.sendAsync(redisCommand);

            Reply reply = redisProtocol.receiveAsync();
            // A server error reply, such as a rejected password, becomes a BulletinException
            // carrying the server's text.
            if (reply instanceof ErrorReply)
                throw new BulletinException((((ErrorReply) reply).data()));
            return reply;
        } catch (IOException e) {
            throw new BulletinException("I/O Failure: " + command, e);
        }
    }

    private class ReplyDispatcher implements Runnable {
        public void run() {
            try {
                while (true) {
                    MultiBulkReply mbr = (MultiBulkReply) redisProtocol.receiveAsync();
                    // Subscribe and unsubscribe confirmations also arrive as three-part arrays but
                    // begin with a different kind, so only entries whose first part is message
                    // reach the callback.
                    List<String> list = mbr.asStringList(Charset.defaultCharset());

                    // 处理返回消息
                    if (list.size() == 3 && list.get(0).compareToIgnoreCase("message") == 0) {
                        String channel = list.get(1);
                        String msg = list.get(2);
                        callback.onMessage(channel, msg);
                    }
                }
            } catch (IOException e) {
            } finally {
                // An IOException ends the loop; only an end that comes while the connection is not
                // closed triggers onDisconnect and so a reconnect.
                if (closed == false) {
                    callback.onDisconnect();
                }
            }
        }
    }
}
