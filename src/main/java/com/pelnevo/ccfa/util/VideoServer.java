/*
 * Runs a local HTTP server on NanoHTTPD that serves HLS playlists, segments and keys to a video
 * player. serve routes by URI: playlists and segments whose path contains a local folder marker
 * are streamed from device files. Other playlists are downloaded from the remote host and
 * returned. Other segments and key requests are redirected to the remote host, and anything else
 * gets a not-found page. The context given at construction is used only to read the stored token.
 */
package com.pelnevo.ccfa.util;

import android.content.Context;
import android.util.Log;

import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoServer extends NanoHTTPD {
    public final static int DEFAULT_SERVER_PORT = 0;

    private String[] play_list;
    private Context context;
    public final static String TAG = "@@@";

    public String[] getPlay_list() {
        return play_list;
    }

    public void setPlay_list(String[] play_list) {
        this.play_list = play_list;
    }

    public VideoServer(String[] play_list,Context context) {
        // DEFAULT_SERVER_PORT, which is 0, is passed to the superclass as the port.
        super(DEFAULT_SERVER_PORT);
        this.play_list=play_list;
        this.context=context;

    }

    @Override
    public NanoHTTPD.Response serve(IHTTPSession session) {
        Log.e(TAG, "OnRequest: " + session.getUri());

        Response response;
        // The suffix is tested before "getVideoKey", so a key URI ending in ".ts" is handled as a
        // segment.
        if (session.getUri().endsWith(".m3u8")) {

            // The same three markers are checked again in resolveLocalFile against the canonical
            // path.
            if(session.getUri().contains("CCFA")||session.getUri().contains("com.pelnevo.ccfa")||session.getUri().contains("StudyLib")) {
                response = this.responseVideoStream(session);
            }else{
                response=this.getVideo(session.getUri());
            }

         }
         else if ( session.getUri().endsWith(".ts") ) {
             if(session.getUri().contains("CCFA")||session.getUri().contains("com.pelnevo.ccfa")||session.getUri().contains("StudyLib")) {
                 response = this.responseVideoStreamContent(session);
             }else{
                 response=this.responseOnlineVideoTs(session);
             }

        } else if (session.getUri().contains("getVideoKey")) {
            Log.e(TAG, "u:"+session.getUri());
            response = this.responseVideoKey(session);

        } else {
            response = this.response404();
        }
        return response;

    }

    public Response responseVideoStream(IHTTPSession session) {
        Response response;
        try {
            String filename = session.getUri();
            // The request URI is used directly as a filesystem path; a missing or rejected file
            // ends in a 404 page.
            FileInputStream fis = new FileInputStream(resolveLocalFile(filename, ".m3u8"));
            response = new Response(Response.Status.OK, "application/vnd.apple.mpegurl", fis);
        } catch (IOException e) {
            e.printStackTrace();
            response = this.response404();
        }
        return response;

    }

    public Response responseVideoStreamContent(IHTTPSession session) {
        Response response;
        try {
            String filename = session.getUri();
            // This mirrors responseVideoStream for segments, using a binary content type.
            FileInputStream fis = new FileInputStream(resolveLocalFile(filename, ".ts"));
            response = new Response(Response.Status.OK, "application/octet-stream", fis);
        } catch (IOException e) {
            e.printStackTrace();
            response = this.response404();
        }
        return response;
    }

    private File resolveLocalFile(String uri, String extension) throws IOException {
        // The canonical form resolves ".." and symbolic links, so the checks apply to the file
        // actually opened; "/x/CCFA/../a.ts" becomes "/x/a.ts", fails the marker test and throws.
        File file = new File(uri).getCanonicalFile();
        String path = file.getPath();
        if (!path.endsWith(extension)
                || !(path.contains("CCFA") || path.contains("com.pelnevo.ccfa") || path.contains("StudyLib"))) {
            throw new FileNotFoundException(uri);
        }
        return file;
    }


    public Response response404() {

        // Builds a small HTML page used for every failure path.
        StringBuilder builder = new StringBuilder();
        builder.append("<!DOCTYPE html><html><body>");
        builder.append("Sorry, Can't Found  file !");
        builder.append("</body></html>\n");
        return new Response(builder.toString());
    }


    public Response responseVideoKey(IHTTPSession session) {
        String u =session.getUri();
        // This keeps the tail from the last "/server", so "/abc/server/key/1" gives
        // "/server/key/1". Without "/server", substring(-1) throws, and nothing here catches it.
        String  url= u.substring(u.lastIndexOf("/server"),u.length());
        Log.e(TAG, "url key:"+url);
        // redirect first
        Response response = new Response(Response.Status.REDIRECT, null, "");
        // The saved token, or an empty string, is appended as a query parameter to the redirect
        // target.
        String token= PreferenceUtils.getPrefString(context,"token","");
        url=com.pelnevo.ccfa.MyConfig.host("http://learning-portal.example")+url+"?token="+token;
        response.addHeader("Location", url);
        return response;
    }


    public Response responseOnlineVideoTs(IHTTPSession session) {
        String u =session.getUri();
        // redirect first
        Response response = new Response(Response.Status.REDIRECT, null, "");
        // The whole request URI is appended to the host, and the player fetches the segment from
        // there.
        String url=com.pelnevo.ccfa.MyConfig.host("http://learning-portal.example")+u;
        response.addHeader("Location", url);
        return response;
    }

    private Response getVideo( String url){
        Response rpon=null;
        HttpURLConnection  connection = null;
        try {
            // The playlist is fully buffered in memory so the connection can be closed in finally
            // before the response body is sent. Any non-200 status or exception yields a 404 page.
            URL urlcon = new URL(com.pelnevo.ccfa.MyConfig.host("http://learning-portal.example")+url);
           connection  = (HttpURLConnection) urlcon.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/vnd.apple.mpegurl");
            if (connection.getResponseCode() == 200) {
                InputStream is = connection.getInputStream();
                byte[] by = new byte[1024];
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                while  (true) {

                    // Reads 1024-byte chunks until read returns -1.
                    int n = is.read(by);
                    if (n != -1) {

                        out.write(by, 0, n);
                    } else {
                        break;
                    }
                }
                InputStream sbs = new ByteArrayInputStream(out.toByteArray());
                rpon=  new Response(Response.Status.OK, "application/vnd.apple.mpegurl", sbs);
            } else {

                rpon = this.response404();
            }

        } catch (Exception e) {
            e.printStackTrace();


            rpon = this.response404();



        }finally {
            if (connection !=null)
            connection.disconnect();
        }
    return rpon;
    }

    /**
     * Each chunk is decoded with the platform default charset and the total length is logged; the
     * caller keeps ownership of the stream and closes it.
     */
    public static String inputStream2String(InputStream in) throws IOException {
        StringBuffer     out = new StringBuffer();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) != -1;) {

            out.append(new String(b, 0, n));
        }
        Log.e("String的长度",new Integer(out.length()).toString());
        return out.toString();
    }

}
