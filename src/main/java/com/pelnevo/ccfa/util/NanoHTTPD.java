package com.pelnevo.ccfa.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Small HTTP server on the loopback address (used by VideoServer to hand local or proxied HLS
 * files to the video player). Each connection is read on its own thread: one request (method,
 * uri, headers) is passed to {@link #serve(IHTTPSession)} and the returned Response is written
 * back, after which the connection closes. Port 0 picks a free port; the bound socket is kept in
 * the field myServerSocket (the players read its port by reflection).
 */
public abstract class NanoHTTPD {

    private static final String TAG = "NanoHTTPD";

    public static final String MIME_HTML = "text/html";

    /**
     * The port asked for at construction; with 0 the port actually bound differs and can only be
     * read from myServerSocket after start().
     */
    private final int myPort;
    private ServerSocket myServerSocket;
    /**
     * The accept-loop thread; stop() joins it and isAlive() requires it to be running.
     */
    private Thread myThread;

    public NanoHTTPD(int port) {
        this.myPort = port;
    }

    /**
     * Binds the port and starts accepting requests in a background thread.
     */
    public void start() throws IOException {
        myServerSocket = new ServerSocket();
        // Binding to the loopback address means only connections made from the same device reach
        // this socket.
        myServerSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), myPort));
        myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // After stop() closes the socket, accept() throws, the catch stays quiet because
                // the socket is closed, and this condition then ends the loop.
                while (!myServerSocket.isClosed()) {
                    try {
                        final Socket socket = myServerSocket.accept();
                        // One worker per connection, so a long body copy on one request never
                        // holds up accepting the next.
                        Thread worker = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                handle(socket);
                            }
                        });
                        // Daemon threads never keep the JVM from exiting, so unfinished
                        // connections do not hold the process open.
                        worker.setDaemon(true);
                        worker.start();
                    } catch (IOException e) {
                        // Only errors on a still-open socket are logged; the exception caused by
                        // stop() closing it is expected and dropped.
                        if (!myServerSocket.isClosed()) {
                            Log.e(TAG, "accept", e);
                        }
                    }
                }
            }
        });
        myThread.setDaemon(true);
        myThread.setName("NanoHttpd Main Listener");
        myThread.start();
    }

    /**
     * Stops accepting requests and closes the port.
     */
    public void stop() {
        // Closing the socket first is what unblocks accept(), letting the join below return; join
        // has no timeout and waits only for the listener, not for workers still writing responses.
        try {
            if (myServerSocket != null) {
                myServerSocket.close();
            }
            if (myThread != null) {
                myThread.join();
            }
        } catch (Exception e) {
            Log.e(TAG, "stop", e);
        }
    }

    /**
     * True while the server is bound and accepting requests.
     */
    public final boolean isAlive() {
        // False before start(), after stop(), or if the listener thread has died while the socket
        // is still open.
        return myServerSocket != null && !myServerSocket.isClosed() && myThread != null && myThread.isAlive();
    }

    /**
     * Answers one request.
     */
    public abstract Response serve(IHTTPSession session);

    /**
     * Reads exactly one request from a socket returned by accept(); the finally always closes the
     * socket, so a connection never carries a second request.
     */
    private void handle(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String requestLine = reader.readLine();
            // A connection that sends nothing or only a blank first line is closed without any
            // response.
            if (requestLine == null || requestLine.trim().length() == 0) {
                return;
            }
            // A request line such as "GET /seg1.ts?x=1 HTTP/1.1" splits into ["GET",
            // "/seg1.ts?x=1", "HTTP/1.1"]; the protocol version is ignored, and fewer than two
            // parts gets a 400 reply.
            String[] parts = requestLine.split(" ");
            if (parts.length < 2) {
                new Response(Response.Status.BAD_REQUEST, MIME_HTML, "Bad request").send(socket.getOutputStream(), false);
                return;
            }
            // Matching is case-insensitive, so "get" maps to GET; an unknown name such as "PATCH"
            // gives null, which reaches serve() unchanged.
            Method method = Method.lookup(parts[0]);
            String target = parts[1];
            Map<String, String> headers = new HashMap<String, String>();
            String line;
            // Headers are read up to the blank line or end of stream; lines with no colon, or a
            // colon at position 0, are dropped, names are lowercased (look up "range", not
            // "Range"), and a repeated header keeps its last value.
            while ((line = reader.readLine()) != null && line.length() > 0) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                }
            }
            Map<String, String> parms = new HashMap<String, String>();
            String uri = target;
            // The target is split at the first '?' before any percent-decoding, so an encoded %3F
            // in the path does not split it; for example "/a%20b.m3u8?k=v&flag" gives uri "/a
            // b.m3u8" and parms {k=v, flag=""}.
            int q = target.indexOf('?');
            if (q >= 0) {
                uri = target.substring(0, q);
                decodeParms(target.substring(q + 1), parms);
            }
            uri = decodePercent(uri);

            Response response;
            // Any exception thrown by serve(), runtime ones included, is logged with the uri and
            // turned into a 500 reply, as is a null response below.
            try {
                response = serve(new HTTPSession(method, uri, headers, parms, in));
            } catch (Exception e) {
                Log.e(TAG, "serve " + uri, e);
                response = new Response(Response.Status.INTERNAL_ERROR, MIME_HTML, "Internal error");
            }
            if (response == null) {
                response = new Response(Response.Status.INTERNAL_ERROR, MIME_HTML, "No response");
            }
            // For HEAD the head is written but the body is not.
            response.send(socket.getOutputStream(), method == Method.HEAD);
        } catch (IOException e) {
            // Covers read errors and a client that disconnects while the body is being copied.
            Log.e(TAG, "connection", e);
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Empty pairs, as in "a=1&&b=2", are skipped; a pair without '=' maps to ""; the split is at
     * the first '=', so "k=a=b" gives k -> "a=b"; a repeated key keeps its last value.
     */
    private static void decodeParms(String query, Map<String, String> parms) {
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq >= 0) {
                parms.put(decodePercent(pair.substring(0, eq)), decodePercent(pair.substring(eq + 1)));
            } else {
                parms.put(decodePercent(pair), "");
            }
        }
    }

    /**
     * URLDecoder also turns '+' into a space; a malformed escape such as "%zz" or a trailing "%"
     * throws IllegalArgumentException, and the string is then returned undecoded.
     */
    private static String decodePercent(String str) {
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return str;
        }
    }

    /**
     * HTTP request methods.
     */
    public enum Method {
        GET, PUT, POST, DELETE, HEAD, OPTIONS;

        /**
         * Linear, case-insensitive scan over the constants; a null or unknown name returns null.
         */
        static Method lookup(String method) {
            for (Method m : Method.values()) {
                if (m.toString().equalsIgnoreCase(method)) {
                    return m;
                }
            }
            return null;
        }
    }

    /**
     * One request as the server read it.
     */
    public interface IHTTPSession {
        Method getMethod();

        String getUri();

        Map<String, String> getHeaders();

        Map<String, String> getParms();

        InputStream getInputStream();
    }

    /**
     * Holds the parsed maps and the socket's input stream by reference; the stream is only usable
     * while handle() is running, because the socket is closed once send() finishes.
     */
    private static class HTTPSession implements IHTTPSession {
        private final Method method;
        private final String uri;
        private final Map<String, String> headers;
        private final Map<String, String> parms;
        private final InputStream inputStream;

        HTTPSession(Method method, String uri, Map<String, String> headers, Map<String, String> parms,
                    InputStream inputStream) {
            this.method = method;
            this.uri = uri;
            this.headers = headers;
            this.parms = parms;
            this.inputStream = inputStream;
        }

        @Override
        public Method getMethod() {
            return method;
        }

        @Override
        public String getUri() {
            return uri;
        }

        @Override
        public Map<String, String> getHeaders() {
            return headers;
        }

        @Override
        public Map<String, String> getParms() {
            return parms;
        }

        @Override
        public InputStream getInputStream() {
            return inputStream;
        }
    }

    /**
     * HTTP response: status, MIME type, body stream and extra headers.
     */
    public static class Response {

        /**
         * Some HTTP response status codes
         */
        public enum Status {
            OK(200, "OK"), CREATED(201, "Created"), NO_CONTENT(204, "No Content"),
            PARTIAL_CONTENT(206, "Partial Content"), REDIRECT(301, "Moved Permanently"),
            NOT_MODIFIED(304, "Not Modified"), BAD_REQUEST(400, "Bad Request"),
            UNAUTHORIZED(401, "Unauthorized"), FORBIDDEN(403, "Forbidden"), NOT_FOUND(404, "Not Found"),
            RANGE_NOT_SATISFIABLE(416, "Requested Range Not Satisfiable"),
            INTERNAL_ERROR(500, "Internal Server Error");

            private final int requestStatus;
            private final String description;

            Status(int requestStatus, String description) {
                this.requestStatus = requestStatus;
                this.description = description;
            }

            public int getRequestStatus() {
                return requestStatus;
            }

            /**
             * Gives the text for the status line, for example PARTIAL_CONTENT gives "206 Partial
             * Content".
             */
            public String getDescription() {
                return "" + requestStatus + " " + description;
            }
        }

        private Status status;
        private String mimeType;
        private InputStream data;
        /**
         * A LinkedHashMap writes headers in the order they were first added; adding the same name
         * again keeps its first position and replaces its value.
         */
        private final Map<String, String> header = new LinkedHashMap<String, String>();

        /**
         * Default constructor: response = HTTP_OK, mime = MIME_HTML and your supplied message
         */
        public Response(String msg) {
            // Sends status 200 with type text/html.
            this(Status.OK, MIME_HTML, msg);
        }

        /**
         * Basic constructor.
         */
        public Response(Status status, String mimeType, InputStream data) {
            // send() closes data after copying it, so this Response takes over the stream; a null
            // stream sends only the head.
            this.status = status;
            this.mimeType = mimeType;
            this.data = data;
        }

        /**
         * Convenience method that makes an InputStream out of given text.
         */
        public Response(Status status, String mimeType, String txt) {
            this.status = status;
            this.mimeType = mimeType;
            try {
                // Null text leaves data null, so the reply has no body.
                this.data = txt != null ? new ByteArrayInputStream(txt.getBytes("UTF-8")) : null;
            } catch (UnsupportedEncodingException e) {
                this.data = null;
            }
        }

        /**
         * Adds given line to the header.
         */
        public void addHeader(String name, String value) {
            // send() always writes Content-Type, Date and Connection itself, so adding any of
            // those names here puts a second copy in the head.
            header.put(name, value);
        }

        public Status getStatus() {
            return status;
        }

        /**
         * The body goes out as it is read; the connection closes after it, which ends the body.
         */
        private void send(OutputStream outputStream, boolean headOnly) throws IOException {
            // Created on every call because SimpleDateFormat is not thread-safe and several
            // workers can send at once; Locale.US keeps English day and month names whatever the
            // device locale.
            SimpleDateFormat gmtFrmt = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            gmtFrmt.setTimeZone(TimeZone.getTimeZone("GMT"));
            StringBuilder sb = new StringBuilder();
            // The head is, in order: status line, Content-Type if a type is set, Date, the added
            // headers, Connection: close, then a blank line.
            sb.append("HTTP/1.1 ").append(status.getDescription()).append("\r\n");
            if (mimeType != null) {
                sb.append("Content-Type: ").append(mimeType).append("\r\n");
            }
            sb.append("Date: ").append(gmtFrmt.format(new Date())).append("\r\n");
            for (Map.Entry<String, String> entry : header.entrySet()) {
                sb.append(entry.getKey()).append(": ").append(entry.getValue()).append("\r\n");
            }
            sb.append("Connection: close\r\n");
            sb.append("\r\n");
            outputStream.write(sb.toString().getBytes("UTF-8"));
            try {
                if (data != null && !headOnly) {
                    // The body is copied in 16 KB chunks until read() signals the end; nothing
                    // counts the bytes, so there is no Content-Length unless one was added with
                    // addHeader.
                    byte[] buff = new byte[16 * 1024];
                    int read;
                    while ((read = data.read(buff)) > 0) {
                        outputStream.write(buff, 0, read);
                    }
                }
                outputStream.flush();
            } finally {
                // The stream is closed even when the copy fails partway or, for HEAD, was never
                // read.
                if (data != null) {
                    data.close();
                }
            }
        }
    }
}
