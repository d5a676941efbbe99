// Example applet host: no applet viewer or browser plug-in exists for JDK 17, so this does the
// host's part for the treeViewer applets and no more.
// Run against the built classes: java -cp target/classes examples/AppletHost.java <applet class> [name=value ...]

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JFrame;

/**
 * Serves as both the stub and the context of the single applet it hosts, so getAppletContext
 * returns this same object and each context query answers for that one applet or returns nothing.
 */
public class AppletHost implements AppletStub, AppletContext {

    /**
     * Parameters from the command line, read back by getParameter; a name that was never given
     * gives null.
     */
    Hashtable params = new Hashtable();
    URL base;

    public static void main(String[] args) throws Exception {
        AppletHost host = new AppletHost();
        // code base and document base: the current folder
        host.base = new File(".").getCanonicalFile().toURI().toURL();
        // args[0] is the applet class; each later argument is split at its first '=', so "a=b=c"
        // stores key "a" with value "b=c".
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            host.params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        // The class is built through its no-argument constructor and must extend Applet, or the
        // cast throws.
        Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        // The stub is set before init so that getParameter and the base URLs already reach this
        // host while init runs.
        applet.setStub(host);
        JFrame frame = new JFrame(args[0]);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(applet);
        // init and start run in a browser's order, before the frame is sized and shown.
        applet.init();
        applet.start();
        frame.setSize(600, 500);
        frame.setVisible(true);
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return base; }
    public URL getCodeBase() { return base; }
    public String getParameter(String name) { return (String) params.get(name); }
    public AppletContext getAppletContext() { return this; }
    /**
     * Resize requests are ignored, so the frame keeps the 600 by 500 size from main.
     */
    public void appletResize(int width, int height) { }

    /**
     * Status text goes to standard output, as no status bar exists.
     */
    public void showStatus(String status) { System.out.println("status: " + status); }
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration getApplets() { return Collections.emptyEnumeration(); }
    public void showDocument(URL url) { }
    public void showDocument(URL url, String target) { }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator getStreamKeys() { return Collections.emptyIterator(); }
}
