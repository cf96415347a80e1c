// 后台替身的代理入口（代替真实网络与各域名服务器）：应用把它当作 HTTP 代理。
// 普通请求原样转给本机的 HttpServer；CONNECT（https）回 200 后自己做 TLS 服务端，把里面的请求转给同一个 HttpServer。
package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

class ProxyFront {

    static final String PASS = "changeit";

    private final ServerSocket socket;
    private final ExecutorService pool;
    private final int httpPort;
    private final SSLContext ssl;
    private final Set<Socket> open = Collections.synchronizedSet(new HashSet<Socket>());

    ProxyFront(ExecutorService pool, int httpPort) throws Exception {
        this.pool = pool;
        this.httpPort = httpPort;
        this.ssl = sslContext();
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::acceptLoop);
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        Socket[] all;
        synchronized (open) {
            all = open.toArray(new Socket[0]);
        }
        for (Socket s : all) closeQuietly(s);
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                final Socket s = socket.accept();
                open.add(s);
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    // 读第一个请求头：CONNECT 回 200 后做 TLS 服务端，其余原样接到 HttpServer（已读的字节先转过去）
    private void serve(Socket client) {
        Socket target = null;
        try {
            byte[] head = readHead(client.getInputStream());
            if (head.length == 0) {
                closeQuietly(client);
                return;
            }
            String line = new String(head, StandardCharsets.ISO_8859_1);
            target = new Socket(InetAddress.getLoopbackAddress(), httpPort);
            open.add(target);
            final Socket t = target;
            if (line.startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.getOutputStream().flush();
                final SSLSocket tls = (SSLSocket) ssl.getSocketFactory().createSocket(client, null, client.getPort(), true);
                tls.setUseClientMode(false);
                open.add(tls);
                pool.execute(() -> pipe(t, tls));
                forward(tls, t, line.split(" ")[1]);
            } else {
                t.getOutputStream().write(head);
                pool.execute(() -> pipe(t, client));
                pipe(client, t);
            }
        } catch (IOException e) {
            closeQuietly(client);
            if (target != null) closeQuietly(target);
        }
    }

    // 请求头（到空行为止），连接已关为空
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c, n = 0;
        while (n < 4 && (c = in.read()) != -1) {
            head.write(c);
            n = (c == '\r' || c == '\n') ? n + 1 : 0;
        }
        return head.toByteArray();
    }

    // 隧道里的请求行是 "POST //api/.. HTTP/1.1"（HttpServer 不收），逐个改成 https://主机//api/.. 再转给 HttpServer
    private void forward(Socket tls, Socket t, String host) {
        try {
            InputStream in = new BufferedInputStream(tls.getInputStream());
            OutputStream out = t.getOutputStream();
            byte[] head;
            while ((head = readHead(in)).length > 0) {
                String h = new String(head, StandardCharsets.ISO_8859_1);
                int sp = h.indexOf(' ') + 1;
                if (h.startsWith("/", sp)) h = h.substring(0, sp) + "https://" + host + h.substring(sp);
                out.write(h.getBytes(StandardCharsets.ISO_8859_1));
                Matcher m = Pattern.compile("(?im)^content-length:\\s*(\\d+)").matcher(h);
                if (m.find()) {
                    copy(in, out, Long.parseLong(m.group(1)));
                } else if (Pattern.compile("(?im)^transfer-encoding:\\s*chunked").matcher(h).find()) {
                    // 分块：照抄每块，直到 0 块和结尾空行
                    long size;
                    do {
                        byte[] sizeLine = readLine(in);
                        out.write(sizeLine);
                        size = Long.parseLong(new String(sizeLine, StandardCharsets.ISO_8859_1).split(";")[0].trim(), 16);
                        copy(in, out, size > 0 ? size + 2 : 0);
                    } while (size > 0);
                    byte[] l;
                    do {
                        out.write(l = readLine(in));
                    } while (l.length > 2);
                }
                out.flush();
            }
        } catch (IOException | RuntimeException ignored) {
        } finally {
            closeQuietly(tls);
            closeQuietly(t);
        }
    }

    private static byte[] readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            line.write(c);
            if (c == '\n') break;
        }
        return line.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out, long n) throws IOException {
        byte[] buf = new byte[16384];
        while (n > 0) {
            int r = in.read(buf, 0, (int) Math.min(buf.length, n));
            if (r == -1) throw new IOException("eof");
            out.write(buf, 0, r);
            n -= r;
        }
    }

    // 单向转发，任一方向结束即关闭两端
    private void pipe(Socket from, Socket to) {
        byte[] buf = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int r;
            while ((r = in.read(buf)) != -1) {
                out.write(buf, 0, r);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    private void closeQuietly(Socket s) {
        open.remove(s);
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    // 证书 backend.p12（类路径 server/backend.p12，对 *.example 及 pb.* 的三级主机有效，到 2199 年）由下面的命令生成：
    // keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -startdate "2000/01/01 00:00:00" -validity 73000
    //   -dname "CN=party.example" -ext "SAN=dns:party.example,dns:*.example,dns:*.partyapp.example,dns:*.partyserver.example,dns:*.server.example,dns:localhost,ip:127.0.0.1"
    //   -storetype PKCS12 -keystore backend.p12 -storepass changeit -keypass changeit
    static KeyStore keyStore() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = ProxyFront.class.getClassLoader().getResourceAsStream("server/backend.p12")) {
            if (in == null) throw new IOException("server/backend.p12 not on the classpath");
            ks.load(in, PASS.toCharArray());
        }
        return ks;
    }

    // 信任库文件（只放上面的证书）：每个 JVM 写一次，路径记在系统属性里，跨类加载器共用
    static synchronized File trustStore() throws Exception {
        String done = System.getProperty("seldania.backend.truststore");
        if (done != null && new File(done).isFile()) return new File(done);
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("backend", keyStore().getCertificate("backend"));
        File ts = File.createTempFile("seldania-backend-trust", ".p12");
        ts.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(ts)) {
            trust.store(out, PASS.toCharArray());
        }
        System.setProperty("seldania.backend.truststore", ts.getPath());
        return ts;
    }

    // 服务端 TLS 用排在最前的提供者（Robolectric 下是 Conscrypt：它在前面时 JDK 的 SunJSSE 握手会出错）
    static SSLContext sslContext() throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore(), PASS.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
