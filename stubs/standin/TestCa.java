package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for the certificate authority behind the client's servers (the update website and
 * the game server). One test CA is made per JVM, on first use, with the JDK's keytool; it issues
 * server certificates whose only subject alternative name is the host given (an iPAddress entry
 * for an IP literal, a dNSName otherwise), so SecureSockets' exact SAN match holds. pem() is the
 * CA as /security/game-ca.pem holds it; trustForHttps() makes this JVM's HttpsURLConnection trust it.
 */
public final class TestCa {
    private static final char[] PASSWORD = "stand-in".toCharArray();
    private static TestCa instance;

    private final File dir;
    private final X509Certificate certificate;
    private final Map<String, SSLContext> servers = new HashMap<>();

    private TestCa() throws IOException, GeneralSecurityException {
        dir = Files.createTempDirectory("stand-in-ca").toFile();
        dir.deleteOnExit();
        keytool("-genkeypair", "-alias", "ca", "-keyalg", "EC", "-groupname", "secp256r1",
                "-dname", "CN=Stand-in test CA", "-ext", "bc:c", "-validity", "2",
                "-keystore", file("ca.p12").getPath());
        certificate = (X509Certificate) load("ca.p12").getCertificate("ca");
    }

    public static synchronized TestCa get() throws IOException {
        if (instance == null) {
            try {
                instance = new TestCa();
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        return instance;
    }

    public X509Certificate certificate() {
        return certificate;
    }

    public String pem() throws IOException {
        try {
            return "-----BEGIN CERTIFICATE-----\n"
                    + Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(certificate.getEncoded())
                    + "\n-----END CERTIFICATE-----\n";
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** A server-side context holding a key and a certificate for host signed by this CA (made once per host). */
    public synchronized SSLContext serverContext(String host) throws IOException {
        SSLContext made = servers.get(host);
        if (made != null) {
            return made;
        }
        String name = "server" + servers.size();
        File store = file(name + ".p12");
        File request = file(name + ".csr");
        File signed = file(name + ".pem");
        keytool("-genkeypair", "-alias", name, "-keyalg", "EC", "-groupname", "secp256r1",
                "-dname", "CN=" + host, "-validity", "2", "-keystore", store.getPath());
        keytool("-certreq", "-alias", name, "-keystore", store.getPath(), "-file", request.getPath());
        keytool("-gencert", "-alias", "ca", "-keystore", file("ca.p12").getPath(),
                "-infile", request.getPath(), "-outfile", signed.getPath(), "-validity", "2",
                "-ext", "san=" + (host.matches("[0-9.]+") || host.indexOf(':') >= 0 ? "ip:" : "dns:") + host);
        try (InputStream in = new FileInputStream(signed)) {
            Key key = load(name + ".p12").getKey(name, PASSWORD);
            Certificate leaf = CertificateFactory.getInstance("X.509").generateCertificate(in);
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(null, null);
            keys.setKeyEntry(name, key, PASSWORD, new Certificate[] {leaf, certificate});
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            servers.put(host, context);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** A client-side context that trusts this CA alone. */
    public SSLContext clientContext() throws IOException {
        try {
            KeyStore roots = KeyStore.getInstance("PKCS12");
            roots.load(null, null);
            roots.setCertificateEntry("stand-in-ca", certificate);
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(roots);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, factory.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** From here on, HttpsURLConnection in this JVM trusts this CA alone. */
    public void trustForHttps() throws IOException {
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext().getSocketFactory());
    }

    private File file(String name) {
        File file = new File(dir, name);
        file.deleteOnExit();
        return file;
    }

    private KeyStore load(String name) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file(name))) {
            store.load(in, PASSWORD);
        }
        return store;
    }

    private static void keytool(String... args) throws IOException {
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        command.addAll(Arrays.asList(args));
        command.addAll(Arrays.asList("-storetype", "PKCS12", "-storepass", new String(PASSWORD), "-noprompt"));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try {
            String output = new String(process.getInputStream().readAllBytes());
            if (process.waitFor() != 0) {
                throw new IOException("keytool " + args[0] + " failed: " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }
}
