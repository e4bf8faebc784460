/*
 * Starts figures in the applet through lancer and checks its drawing, its border and background
 * parameters, its hover text and cursor, mouse drags of each kind of element, its stop and start
 * cycle and its expiry notice. A separate repaint thread draws the figure, so pixel checks on its
 * work poll with attendre before they read the off-screen image. Each test closes its window, with
 * fermer or a window-closing event, so the next test starts with a new frame.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;
import javax.imageio.ImageIO;
import org.junit.Test;

/** The applet as the viewer stand-in starts it: drawing, page look, hover, drag, expiry, start/stop. */
public class CabriJavaTest extends Figures {

  /**
   * True while any live thread has CabriJava.run on its stack, which lets a test see whether the
   * repaint loop runs without holding its thread.
   */
  static boolean repeint() {
    for (StackTraceElement[] pile:Thread.getAllStackTraces().values())
      for (StackTraceElement e:pile)
        if (e.getClassName().equals("CabriJava")&&e.getMethodName().equals("run")) return true;
    return false;
  }

  @Test
  public void job1_montreLaFigure() throws Exception {
    // Point 3 at (-3,2) is red and point 4 at (3,2) is marked hidden; circle 5 is centred on point
    // 3 with radius 2 and a yellow fill; segment 6 joins points 3 and 4 in green.
    Visionneuse v=lancer(ENTETE+point(3,"R",-3,2)
      +"4: Pt, 0, CN:0, VN:2\nR, W, t, DS:0 0, GT:1, I, nSt\nVal: 3, 2\n"
      +"5: Cir, 0, CN:1, VN:0\nB, Y, t, DS:0 0, GT:1, V, nSt\nConst: 3, Val: 2\n"
      +"6: Seg, 0, CN:2, VN:0\nG, W, t, DS:0 0, GT:1, V, nSt\nConst: 3, 4\n");
    CabriJava c=v.cabri;
    // Polled because the repaint thread paints the first frame; once this pixel shows, the reads
    // below see the finished image.
    assertTrue(attendre(() -> pixel(c,pixelX(-3)-1,pixelY(2)-1)==0xDD0000)); // point over the fill
    assertEquals(0xFFFF00,pixel(c,pixelX(-3),pixelY(1)));              // fill colour
    assertEquals(0x00BB00,pixel(c,pixelX(0),pixelY(2)));               // segment over the fill
    // The pixel one step off the horizontal segment near (3,2) is read, so white there comes from
    // the point, not the segment.
    assertEquals(0xFFFFFF,pixel(c,pixelX(3)+1,pixelY(2)+1));           // hidden point not drawn
    assertEquals(0x000000,pixel(c,0,0));                               // default border
    fermer(v);
  }

  @Test
  public void job10_startRepeintEtFermerArrete() throws Exception {
    Visionneuse v=lancer(ENTETE+point(3,"R",0,0));
    // Waiting for run first means the stop and start below act on a loop that is already running.
    assertTrue(attendre(() -> repeint()));
    v.cabri.stop();                      // the page is left, then visited again
    v.cabri.start();
    // One listener after the restart, so start does not add a second copy that would handle each
    // mouse event twice.
    assertEquals(1,v.cabri.getMouseListeners().length);
    glisser(v.cabri,0,0,1,1);
    position(v.cabri.liste,3,1,1);
    assertTrue(attendre(() -> pixel(v.cabri,pixelX(1),pixelY(1))==0xDD0000));
    // Closing the window is expected to release the element list and the off-screen graphics on
    // its own, so fermer is not called; the end of the loop is polled because its thread stops by
    // itself.
    v.fenetre.dispatchEvent(new WindowEvent(v.fenetre,WindowEvent.WINDOW_CLOSING));
    assertNull(v.cabri.liste);
    assertNull(v.cabri.offGraphics);
    assertTrue(attendre(() -> !repeint()));
  }

  static int fond(CabriJava c,int x,int y) {
    // The alpha byte is masked off so that results compare with plain 0xRRGGBB values.
    return ((BufferedImage)c.bgImage).getRGB(x,y)&0xFFFFFF;
  }

  @Test
  public void job5_allureDeLaPage() throws Exception {
    Visionneuse v=lancer(ENTETE,"bgcolor=#3366CC","bordercolor=#00FF00","border=3");
    // With border=3 the border covers pixel columns 0 to 2, so x=2 is still border and x=3 is the
    // first background pixel.
    assertEquals(0x00FF00,fond(v.cabri,2,150));
    assertEquals(0x3366CC,fond(v.cabri,3,150));
    fermer(v);
    // The other pixels of the 4 x 4 tile stay 0, which is black in an INT_RGB image.
    BufferedImage motif=new BufferedImage(4,4,BufferedImage.TYPE_INT_RGB);
    motif.setRGB(0,0,0xFF0000);
    java.io.File gif=ecrire("");
    ImageIO.write(motif,"gif",gif);
    v=lancer(ENTETE,"background="+gif.getAbsolutePath(),"border=2");
    assertEquals(0x000000,fond(v.cabri,1,1));
    assertEquals(0xFF0000,fond(v.cabri,2,2));   // tiles start inside the border
    // (6,10) is 4 and 8 pixels past the tile origin (2,2), both multiples of 4, so it is the red
    // corner of a repeated tile; (3,2) is one pixel into a tile and black.
    assertEquals(0xFF0000,fond(v.cabri,6,10));
    assertEquals(0x000000,fond(v.cabri,3,2));
    fermer(v);
  }

  @Test(timeout=30000)
  public void lesMauvaisesValeursRetombent() throws Exception {
    Visionneuse[] v=new Visionneuse[1];
    // A one-slot array lets the lambda hand the started viewer back, since a lambda can capture
    // only effectively final locals.
    String s=sortie(() -> v[0]=lancer(ENTETE,"bgcolor=#GGGGGG","bordercolor=#12","border=x"));
    assertTrue(s.contains("BGCOLOR param not in hexa #RRGGBB notation"));
    assertTrue(s.contains("BORDER param not integer"));
    // After the bad values the border falls back to one black pixel and the background to white.
    assertEquals(0x000000,fond(v[0].cabri,0,0));
    assertEquals(0xFFFFFF,fond(v[0].cabri,1,1));
    fermer(v[0]);
    s=sortie(() -> v[0]=lancer(ENTETE,"background=absente.gif","bgcolor=#3366CC","border=0"));
    assertTrue(s.contains("Missing background image : absente.gif"));
    // With border=0 the background colour reaches pixel (0,0), so bgcolor is used when the
    // background file is absent.
    assertEquals(0x3366CC,fond(v[0].cabri,0,0));
    fermer(v[0]);
    v[0]=lancer(ENTETE,"background="+ecrire("pas une image").getAbsolutePath(),"bgcolor=#3366CC");
    assertEquals(0x3366CC,fond(v[0].cabri,1,1));  // an image that can't be decoded: the colour
    fermer(v[0]);
  }

  /** The type text the applet shows over the point at (1,1) with this lang, and the cursor. */
  static void survol(String lang,String attendu) throws Exception {
    Visionneuse v=lancer(ENTETE+point(3,"R",1,1),"lang="+lang);
    CabriJava c=v.cabri;
    souris(c,MouseEvent.MOUSE_ENTERED,0,0);
    assertTrue(v.fenetre.getTitle().startsWith("CabriJava Applet - Cabri Java project"));
    souris(c,MouseEvent.MOUSE_MOVED,1,1);
    assertTrue(c.AfficherType);
    assertEquals(Cursor.DEFAULT_CURSOR,v.fenetre.getCursor().getType());
    // The hover text is drawn on its own image and compared pixel for pixel with drawString at
    // (x+5, y-5) in red 221,0,0, which checks its position, colour and wording; the failure
    // message names the language.
    BufferedImage montre=new BufferedImage(401,301,BufferedImage.TYPE_INT_RGB);
    BufferedImage voulu=new BufferedImage(401,301,BufferedImage.TYPE_INT_RGB);
    c.elementCourant.drawType(c.x,c.y,montre.getGraphics(),c.dim,c.langue);
    Graphics g=voulu.getGraphics();
    g.setColor(new Color(221,0,0));
    g.drawString(attendu,c.x+5,c.y-5);
    for (int x=0;x<401;x++)
      for (int y=0;y<301;y++) assertEquals(lang,voulu.getRGB(x,y),montre.getRGB(x,y));
    // (-3,-3) is away from the only point, so the hover text is turned off and the cursor returns
    // to the crosshair.
    souris(c,MouseEvent.MOUSE_MOVED,-3,-3);
    assertFalse(c.AfficherType);
    assertEquals(Cursor.CROSSHAIR_CURSOR,v.fenetre.getCursor().getType());
    fermer(v);
  }

  @Test
  public void job6_survol() throws Exception {
    survol("fr","Ce point");
  }

  @Test
  public void laLangueDuSurvol() throws Exception {
    survol("en","This point");
    survol("es","Este punto");
    // German has no text of its own here and gets the French one.
    survol("de","Ce point");
  }

  @Test
  public void job7_glisser() throws Exception {
    Visionneuse v=lancer(ENTETE+point(3,"R",-3,-2)+point(4,"R",1,-2)+point(5,"R",-1,2)
      +"6: Pt, 0, CN:0, VN:2\nR, W, t, DS:0 0, GT:1, V, St\nVal: 3, 1\n"
      +objet(7,"Mid",0,2,"3, 4")+objet(8,"Seg",0,2,"3, 4")+objet(9,"Line",0,2,"3, 6")
      +objet(10,"Line",0,2,"4, 5")+objet(11,"Int",0,2,"9, 10")
      +"12: Pt, 0, CN:1, VN:0\nB, W, t, DS:0 0, GT:1, V, nSt\nConst: 8, Val: 0, -2\n");
    Vector l=v.cabri.liste;
    glisser(v.cabri,-3,-2,-3,0);
    position(l,3,-3,0);
    position(l,7,-1,-1);           // the midpoint follows
    // With A at (-3,0), AD is y=(x+3)/6 and BC is y=-2x; these meet where x+3=-12x, so x=-3/13 and
    // y=6/13.
    position(l,11,-3/13.,6/13.);   // so does the intersection of AD and BC
    // Three quarters of the new AB, from (-3,0) to (1,-2), is (0,-1.5).
    position(l,12,0,-1.5);         // the point on AB keeps its place on it
    glisser(v.cabri,0,-1.5,4,-3);
    position(l,12,1,-2);           // dragged past B, it stops at B
    glisser(v.cabri,3,1,2,2);
    position(l,6,3,1);             // pinned
    // C is hovered before the press at (4,-3), and C stays at (-1,2): the position of the press
    // decides what is dragged.
    souris(v.cabri,MouseEvent.MOUSE_MOVED,-1,2);
    glisser(v.cabri,4,-3,4,-2);
    position(l,5,-1,2);            // a drag begun off every element moves none
    fermer(v);
  }

  @Test
  public void unPointGlisseGardeSaPlaceSurSonCote() throws Exception {
    // Point 6 starts one third of the way along AB, and point 11 one third of the way along the
    // first side of the polygon.
    Visionneuse v=lancer(ENTETE+point(3,"R",-3,-2)+point(4,"R",3,-2)+objet(5,"Seg",0,2,"3, 4")
      +"6: Pt/, 0, CN:1, VN:0\nB, W, t, DS:0 0, GT:1, V, nSt\nConst: 5, Val: -1, -2\n"
      +point(7,"R",-3,1)+point(8,"R",3,1)+point(9,"R",0,3)+objet(10,"Pol",0,3,"7, 8, 9")
      +"11: Pt/, 0, CN:1, VN:0\nB, W, t, DS:0 0, GT:1, V, nSt\nConst: 10, Val: -1, 1\n");
    Vector l=v.cabri.liste;
    glisser(v.cabri,-1,-2,2,-2);   // to 5/6 of AB
    glisser(v.cabri,-1,1,2,1);     // to 5/6 of the side from (-3,1) to (3,1)
    glisser(v.cabri,-3,-2,-3,-1);
    glisser(v.cabri,-3,1,-3,0);
    // The new AB runs from (-3,-1) to (3,-2); 5/6 along it gives x=-3+5=2 and y=-1-5/6=-11/6, so
    // the point keeps its ratio, not its pixel.
    position(l,6,2,-11/6.);        // still at 5/6 of the new AB
    position(l,11,2,5/6.);
    fermer(v);
  }

  @Test
  public void glisserLignesCerclesEtPolygones() throws Exception {
    Visionneuse v=lancer(ENTETE+point(3,"R",-3,-2)+point(4,"R",1,-2)+point(5,"R",-1,2)
      +objet(6,"Seg",0,2,"3, 4")+objet(7,"Mid",0,2,"3, 4")
      +"8: Cir, 0, CN:1, VN:0\nB, W, t, DS:0 0, GT:1, V, nSt\nConst: 5, Val: 1\n"
      +point(9,"R",3,2)+point(10,"R",4,2)+point(11,"R",4,3)+objet(12,"Pol",0,3,"9, 10, 11")
      +point(13,"R",-4,-3)+point(14,"R",-2,-3)+objet(15,"Line",0,2,"13, 14")+objet(16,"Mid",0,2,"13, 14"));
    Vector l=v.cabri.liste;
    glisser(v.cabri,0,-2,0,-1);                    // the segment moves both ends
    position(l,3,-3,-1);
    position(l,4,1,-1);
    position(l,7,-1,-1);
    glisser(v.cabri,0,2,1,2);                      // the circle only changes its radius
    // Element 8 sits at index 5; the edge is now two units from the unchanged centre C, so the
    // radius is 2*37.8 pixels.
    assertEquals(2*37.8,((G_Cercle)l.elementAt(5)).rayon,1);
    position(l,5,-1,2);
    glisser(v.cabri,3.5,2,3.5,1);                  // the polygon moves its vertices
    position(l,9,3,1);
    position(l,11,4,2);
    glisser(v.cabri,3,-3,3,-2);                    // a line moves its points, and what they carry
    assertEquals(pixelY(-2),pt(l,13).y,1);
    assertEquals(pt(l,13).y,pt(l,16).y,1e-9);
    fermer(v);
  }

  @Test
  public void job9_avisDExpiration() throws Exception {
    fermer(lancer(ENTETE));
    fermer(lancer(ENTETE));
    // Two launches show only one notice, so the second launch did not open another.
    assertEquals(1,fenetres("CabriJava version expired"));  // once per class load
    // Pressing the notice's button prints the document request with a new window as its target,
    // and afterwards no notice is showing.
    for (Frame f:Frame.getFrames())
      if (f.isShowing()&&f.getTitle().equals("CabriJava version expired")) {
        CabriJava.MsgWindow w=(CabriJava.MsgWindow)f;
        String s=sortie(() -> w.buttonGo.dispatchEvent(new ActionEvent(w.buttonGo,ActionEvent.ACTION_PERFORMED,"")));
        assertTrue(s,s.contains("showDocument http://www.figureworks.example/applet _blank"));
      }
    assertEquals(0,fenetres("CabriJava version expired"));
  }
}
