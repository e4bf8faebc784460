import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import org.junit.Assert;

/**
 * Test helper: writes figure text to a file, reads it as CabriJava does or starts it in the viewer
 * stand-in, drives the mouse over it, and converts pixels back to figure units (MS-Windows: 37.8 px a unit, y upward, origin
 * at the centre of a 401 x 301 applet).
 */
class Figures {

  static final String ENTETE="Figure CabriII vers. MS-Windows 1.0\n\n"
    +"Window center x: 0 y: 0 Window size x: 10 y: 8\n1\n2\n3\n4\n5\n6\n7\n";

  /** A free point n at (x,y), with colour code c. */
  static String point(int n,String c,double x,double y) {
    return n+": Pt, 0, CN:0, VN:2\n"+c+", W, t, DS:0 0, GT:1, V, nSt\nVal: "+x+", "+y+"\n";
  }

  /** An element n of type t with mode code mdC and parent line parents, in black. */
  static String objet(int n,String t,int mdC,int cn,String parents) {
    return n+": "+t+", "+mdC+", CN:"+cn+", VN:0\nB, W, t, DS:0 0, GT:1, V, nSt\nConst: "+parents+"\n";
  }

  static File ecrire(String texte) throws Exception {
    File f=File.createTempFile("figure",".fig");
    f.deleteOnExit();
    Files.write(f.toPath(),texte.getBytes("ISO-8859-1"));
    return f;
  }

  /** liste as LireFichier leaves it for a 401 x 301 applet; dependance gets the dependencies. */
  static Vector lire(String texte,Vector dependance) throws Exception {
    Vector liste=new Vector();
    new LireFichier(ecrire(texte).toURI().toURL(),liste,dependance,new Dimension(401,301));
    return liste;
  }

  static Vector lire(String texte) throws Exception {
    return lire(texte,new Vector());
  }

  /** Starts the figure in the viewer stand-in, 401 x 301, with extra name=value parameters. */
  static Visionneuse lancer(String texte,String... params) throws Exception {
    String[] args=new String[params.length+3];
    args[0]="file="+ecrire(texte).getAbsolutePath();
    args[1]="width=401";
    args[2]="height=301";
    System.arraycopy(params,0,args,3,params.length);
    return Visionneuse.lancer(args);
  }

  static void fermer(Visionneuse v) {
    v.cabri.stop();
    v.fenetre.dispose();
  }

  static double[] unites(G_Point p) {
    return new double[] {(p.x-200)/37.8,(150-p.y)/37.8};
  }

  /** Point n at (x,y) within half a pixel: points on objects start from the rounded pixel. */
  static void position(Vector liste,int n,double x,double y) {
    double[] u=unites(pt(liste,n));
    Assert.assertEquals("x of "+n,x,u[0],0.014);
    Assert.assertEquals("y of "+n,y,u[1],0.014);
    Assert.assertTrue("usable "+n,pt(liste,n).utilisable);
  }

  static void souris(CabriJava c,int id,double x,double y) {
    c.dispatchEvent(new MouseEvent(c,id,0,id==MouseEvent.MOUSE_DRAGGED ? InputEvent.BUTTON1_DOWN_MASK : 0,
      pixelX(x),pixelY(y),1,false,MouseEvent.BUTTON1));
  }

  static void glisser(CabriJava c,double x0,double y0,double x1,double y1) {
    souris(c,MouseEvent.MOUSE_MOVED,x0,y0);
    souris(c,MouseEvent.MOUSE_PRESSED,x0,y0);
    for (int i=1;i<=4;i++) souris(c,MouseEvent.MOUSE_DRAGGED,x0+(x1-x0)*i/4,y0+(y1-y0)*i/4);
    souris(c,MouseEvent.MOUSE_RELEASED,x1,y1);
  }

  static G_Point pt(Vector liste,int n) {
    return (G_Point)liste.elementAt(n-3);
  }

  static int pixelX(double x) { return (int)Math.round(x*37.8+200); }
  static int pixelY(double y) { return (int)Math.round(150-y*37.8); }

  /** The colour the repaint thread has drawn at (x,y) of the off-screen image. */
  static int pixel(CabriJava c,int x,int y) {
    return ((BufferedImage)c.offImage).getRGB(x,y)&0xFFFFFF;
  }

  static boolean attendre(BooleanSupplier condition) throws InterruptedException {
    for (int i=0;i<200&&!condition.getAsBoolean();i++) Thread.sleep(20);
    return condition.getAsBoolean();
  }

  interface Action { void faire() throws Exception; }

  /** What the action prints on standard output. */
  static String sortie(Action a) throws Exception {
    PrintStream avant=System.out;
    ByteArrayOutputStream tampon=new ByteArrayOutputStream();
    System.setOut(new PrintStream(tampon,true));
    try { a.faire(); }
    finally { System.setOut(avant); }
    return tampon.toString();
  }

  /** The showing windows with this title. */
  static int fenetres(String titre) {
    int n=0;
    for (Frame f:Frame.getFrames()) if (f.isShowing()&&titre.equals(f.getTitle())) n++;
    return n;
  }
}
