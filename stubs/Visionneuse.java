// Stand-in for the applet's host (a browser or applet viewer), which is not served here: it does
// that host's part and no more, and is the program's start.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Usage: java Visionneuse name=value ... (file, lang, background, bgcolor, border, bordercolor,
 * width, height), as the applet tag gives them. The document base is the current directory.
 */
class Visionneuse implements AppletStub, AppletContext {

  Hashtable parametres=new Hashtable();
  URL base;
  Frame fenetre;
  CabriJava cabri;

  public static void main(String[] args) throws MalformedURLException {
    lancer(args).fenetre.addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) { System.exit(0); }
    });
  }

  /**
   * Creates the applet, puts it in a displayable Frame of width x height, then calls init() and
   * start(); closing the window calls stop().
   */
  static Visionneuse lancer(String[] args) throws MalformedURLException {
    final Visionneuse v=new Visionneuse();
    for (int i=0;i<args.length;i++) {
      int egal=args[i].indexOf('=');
      if (egal>0) v.parametres.put(args[i].substring(0,egal).toLowerCase(),args[i].substring(egal+1));
    }
    v.base=new File(".").getAbsoluteFile().toURI().toURL();
    v.cabri=new CabriJava();
    v.cabri.setStub(v);
    v.cabri.setPreferredSize(new Dimension(v.entier("width",400),v.entier("height",300)));
    v.fenetre=new Frame("CabriJava");
    v.fenetre.add(v.cabri);
    v.fenetre.pack();
    v.fenetre.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        v.cabri.stop();
        v.fenetre.dispose();
      }
    });
    v.cabri.init();
    v.fenetre.setVisible(true);
    v.cabri.start();
    return v;
  }

  private int entier(String nom,int defaut) {
    String s=getParameter(nom);
    return (s==null) ? defaut : Integer.parseInt(s);
  }

  // ---- AppletStub ----
  public boolean isActive() { return fenetre.isDisplayable(); }
  public URL getDocumentBase() { return base; }
  public URL getCodeBase() { return base; }
  public String getParameter(String nom) { return (String)parametres.get(nom.toLowerCase()); }
  public AppletContext getAppletContext() { return this; }
  public void appletResize(int largeur,int hauteur) { cabri.setSize(largeur,hauteur); }

  // ---- AppletContext ----
  public void showStatus(String texte) { fenetre.setTitle(texte); }
  public void showDocument(URL url) { showDocument(url,"_self"); }
  public void showDocument(URL url,String cible) {
    System.out.println("showDocument "+url+" "+cible);
  }
  public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
  public AudioClip getAudioClip(URL url) { return null; }
  public Applet getApplet(String nom) { return null; }
  public Enumeration getApplets() { return Collections.emptyEnumeration(); }
  public void setStream(String cle,InputStream flux) { }
  public InputStream getStream(String cle) { return null; }
  public Iterator getStreamKeys() { return Collections.emptyIterator(); }
}
