/*
 * Wraps one Smack XMPPConnection held by a lazily created singleton. The calls must go in order:
 * openConnection(), then login(), then joinMultiUserChat(), each of which returns false or null if
 * the step before it has not succeeded; closeConnection() drops the connection so the next
 * openConnection() builds a fresh one. Every instance method is synchronized, so calls from
 * different threads run one at a time on the shared connection field.
 */
package com.pelnevo.ccfa.util;

import android.util.Log;

import com.pelnevo.ccfa.MyConfig;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;

import java.util.UUID;

/**
 * PK 房间的 XMPP 连接（单例）：连到 MyConfig.openfireIp:5222（服务名 MyConfig.openfireServerName），
 * 匿名登录，按 PK 编号进入聊天室 "编号@conference.服务名"。方法都在后台线程调用，失败只记日志并返回
 * false / null。
 */
public class XmppConnection {

    private static final String TAG = "XmppConnection";
    private static final int SERVER_PORT = 5222;

    /**
     * Created on first getInstance() call and never replaced; getInstance is synchronized so two
     * threads cannot create two instances.
     */
    private static XmppConnection xmppConnection;
    /**
     * Null before the first successful connect, after a failed connect, and after
     * closeConnection().
     */
    private XMPPConnection connection;

    private XmppConnection() {
    }

    public static synchronized XmppConnection getInstance() {
        if (xmppConnection == null) {
            xmppConnection = new XmppConnection();
        }
        return xmppConnection;
    }

    /**
     * 建立连接（已连接时直接返回 true）
     */
    public synchronized boolean openConnection(ConnectionListener connectionListener) {
        try {
            // An existing live connection is reused as is; in that case the listener passed in is
            // not attached.
            if (connection != null && connection.isConnected()) {
                return true;
            }
            ConnectionConfiguration config = new ConnectionConfiguration(MyConfig.openfireIp, SERVER_PORT,
                    MyConfig.openfireServerName);
            config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
            // Reconnection is allowed, so the library may reconnect after a drop without
            // openConnection being called again.
            config.setReconnectionAllowed(true);
            config.setSendPresence(true);
            connection = new XMPPConnection(config);
            connection.connect();
            // The listener is added after connect(), so it sees later connection events, not the
            // initial connect.
            if (connectionListener != null) {
                connection.addConnectionListener(connectionListener);
            }
            return true;
        } catch (XMPPException e) {
            Log.e(TAG, "connect " + MyConfig.openfireIp, e);
            // Clearing the field on failure makes login() and joinMultiUserChat() return false or
            // null until a connect succeeds.
            connection = null;
        }
        return false;
    }

    /**
     * 匿名登录
     */
    public synchronized boolean login() {
        try {
            if (connection == null || !connection.isConnected()) {
                return false;
            }
            // Login happens only once per connection; calling again once authenticated just
            // returns true.
            if (!connection.isAuthenticated()) {
                connection.loginAnonymously();
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "login", e);
        }
        return false;
    }

    /**
     * 加入聊天室，收到的消息交给 packetListener
     *
     * @param user       昵称，为空时取一个随机昵称
     * @param roomsName  房间名（PK 编号）
     * @param password   房间密码，可为空
     */
    public synchronized MultiUserChat joinMultiUserChat(String user, String roomsName, String password,
                                                        PacketListener packetListener) {
        if (connection == null || !connection.isAuthenticated()) {
            return null;
        }
        try {
            MultiUserChat muc = new MultiUserChat(connection,
                    roomsName + "@conference." + connection.getServiceName());
            // Adding the listener before join() means messages the room sends during the join,
            // including history, are not missed.
            if (packetListener != null) {
                muc.addMessageListener(packetListener);
            }
            // An empty or null nickname becomes the first 8 characters of a random UUID, i.e. 8
            // hex digits, so two anonymous users rarely collide.
            String nickname = (user == null || user.length() == 0)
                    ? UUID.randomUUID().toString().substring(0, 8) : user;
            // A DiscussionHistory with no limits set leaves the amount of history to the server;
            // join waits up to Smack's packet reply timeout and throws if the room does not
            // answer.
            muc.join(nickname, password, new DiscussionHistory(), SmackConfiguration.getPacketReplyTimeout());
            return muc;
        } catch (Exception e) {
            Log.e(TAG, "join " + roomsName, e);
        }
        return null;
    }

    /**
     * 断开连接
     */
    public synchronized void closeConnection() {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                Log.e(TAG, "disconnect", e);
            }
            // The field is cleared even if disconnect() threw, so the next openConnection() always
            // builds a new connection, and listeners attached to the old one are not carried over.
            connection = null;
        }
    }
}
