package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static stubs.server.BackendServer.*;

/**
 * Media and documents of the backend stand-in, made on request from the path the app asks for:
 * PDFs (also the PDF viewer's ".../contents" form), mp4/mp3 files, HLS playlists with their
 * AES-128 encrypted segments and key, and the zipped HLS package that is played offline.
 * Every file is small and generated from its name, so the same path always gives the same bytes.
 */
final class MediaApi {

    private static final int SEGMENTS = 2;

    private final BackendServer srv;

    MediaApi(BackendServer srv) {
        this.srv = srv;
    }

    /** The file for a path no route answers, or null when the path names no media. */
    Object file(Call c) throws Exception {
        String path = c.path;
        String lower = path.toLowerCase();
        int key = path.indexOf("getVideoKey/");
        if (key >= 0) {
            // The local proxy passes the user's token in the query.
            if (!srv.sessions.containsKey(c.s("token"))) {
                return new Raw(403, "text/plain; charset=utf-8", "token".getBytes(StandardCharsets.UTF_8));
            }
            return new Raw(200, "application/octet-stream", key(path.substring(key + "getVideoKey/".length())));
        }
        if (lower.endsWith("/contents")) {
            path = path.substring(0, path.length() - "/contents".length());
            lower = path.toLowerCase();
        }
        if (lower.endsWith(".pdf")) {
            return new Raw(200, "application/pdf", pdf(name(path)));
        }
        if (lower.endsWith(".mp4")) {
            return new Raw(200, "video/mp4", mp4(path));
        }
        if (lower.endsWith(".mp3")) {
            return new Raw(200, "audio/mpeg", mp3(path));
        }
        if (lower.endsWith(".m3u8")) {
            return new Raw(200, "application/vnd.apple.mpegurl", playlist().getBytes(StandardCharsets.UTF_8));
        }
        if (lower.endsWith(".ts")) {
            return new Raw(200, "video/mp2t", segment(segmentIndex(path)));
        }
        if (lower.endsWith(".zip")) {
            return new Raw(200, "application/zip", hlsZip());
        }
        return null;
    }

    private static String name(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** A one-page PDF that shows the file's name. */
    static byte[] pdf(String title) throws IOException {
        String text = "BT /F1 18 Tf 40 760 Td (" + title.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** An mp4 header (ftyp box) followed by a free box carrying the path. */
    static byte[] mp4(String path) {
        byte[] name = path.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        box(out, "ftyp", "isom\0\0\2\0isomiso2mp41".getBytes(StandardCharsets.ISO_8859_1));
        box(out, "free", name);
        return out.toByteArray();
    }

    private static void box(ByteArrayOutputStream out, String type, byte[] body) {
        int size = body.length + 8;
        out.write(size >>> 24);
        out.write(size >>> 16);
        out.write(size >>> 8);
        out.write(size);
        out.write(type.getBytes(StandardCharsets.ISO_8859_1), 0, 4);
        out.write(body, 0, body.length);
    }

    /** An ID3v2 tag naming the file, then silent MPEG-1 layer III frames. */
    static byte[] mp3(String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] title = name(path).getBytes(StandardCharsets.ISO_8859_1);
        int frame = 11 + title.length;
        out.write('I');
        out.write('D');
        out.write('3');
        out.write(new byte[]{3, 0, 0, 0, 0, 0, (byte) frame}, 0, 7);
        out.write("TIT2".getBytes(StandardCharsets.ISO_8859_1), 0, 4);
        out.write(new byte[]{0, 0, 0, (byte) (title.length + 1), 0, 0, 0}, 0, 7);
        out.write(title, 0, title.length);
        for (int f = 0; f < 10; f++) {
            byte[] mpeg = new byte[417];
            mpeg[0] = (byte) 0xFF;
            mpeg[1] = (byte) 0xFB;
            mpeg[2] = (byte) 0x90;
            mpeg[3] = 0x64;
            out.write(mpeg, 0, mpeg.length);
        }
        return out.toByteArray();
    }

    /** The playlist: AES-128 keyed by the platform's video key, segments beside the playlist. */
    static String playlist() {
        StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
        m.append("#EXT-X-KEY:METHOD=AES-128,URI=\"/server/file/getVideoKey/267\"\n");
        for (int i = 0; i < SEGMENTS; i++) {
            m.append("#EXTINF:10.0,\nseg").append(i).append(".ts\n");
        }
        return m.append("#EXT-X-ENDLIST\n").toString();
    }

    private static int segmentIndex(String path) {
        String n = name(path).replaceAll("[^0-9]", "");
        return n.isEmpty() ? 0 : Integer.parseInt(n);
    }

    /** 16 bytes made from the video id. */
    static byte[] key(String videoId) {
        byte[] k = new byte[16];
        byte[] id = ("video-" + videoId).getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < k.length; i++) {
            k[i] = (byte) (id[i % id.length] + i);
        }
        return k;
    }

    /** MPEG-TS null packets, encrypted with the key and the sequence number as IV, as HLS does. */
    static byte[] segment(int index) throws Exception {
        byte[] ts = new byte[188 * 8];
        for (int p = 0; p < ts.length; p += 188) {
            ts[p] = 0x47;
            ts[p + 1] = 0x1F;
            ts[p + 2] = (byte) 0xFF;
            ts[p + 3] = (byte) (0x10 | (p / 188 & 0x0F));
            for (int i = 4; i < 188; i++) {
                ts[p + i] = (byte) 0xFF;
            }
        }
        byte[] iv = new byte[16];
        iv[15] = (byte) index;
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key("267"), "AES"), new IvParameterSpec(iv));
        return aes.doFinal(ts);
    }

    /** The offline package: the playlist and its segments in one zip. */
    static byte[] hlsZip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("index.m3u8"));
            byte[] m = playlist().getBytes(StandardCharsets.UTF_8);
            zip.write(m, 0, m.length);
            for (int i = 0; i < SEGMENTS; i++) {
                zip.putNextEntry(new ZipEntry("seg" + i + ".ts"));
                byte[] s = segment(i);
                zip.write(s, 0, s.length);
            }
        }
        return bytes.toByteArray();
    }
}
