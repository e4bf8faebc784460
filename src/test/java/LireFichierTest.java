import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;
import org.junit.Test;

/** LireFichier as CabriJava calls it: derived constructions, labels, bad input. */
public class LireFichierTest extends Figures {

  static final String ABCDE=ENTETE+point(3,"R",-3,-2)+point(4,"R",1,-2)+point(5,"R",-1,2)
    +point(6,"R",3,1)+point(7,"R",-2,-3);

  /** A line n given by its two points, checked through its origine and extremite. */
  static void droite(Vector liste,int n,double x0,double y0,double x1,double y1) {
    G_Droite d=(G_Droite)liste.elementAt(n-3);
    assertArrayEquals(new double[] {x0,y0,x1,y1},new double[] {unites(d.origine)[0],
      unites(d.origine)[1],unites(d.extremite)[0],unites(d.extremite)[1]},0.005);
  }

  @Test
  public void job2_constructionsDerivees() throws Exception {
    Vector l=lire(ABCDE
      +objet(8,"Line",0,2,"6, 7")+objet(9,"Mid",0,2,"3, 4")+objet(10,"Seg",0,2,"3, 4")
      +objet(11,"Perp",0,2,"5, 10")+objet(12,"Int",0,2,"11, 10")+objet(13,"Par",0,2,"5, 8")
      +objet(14,"PBiss",0,1,"10")+objet(15,"Biss",0,3,"4, 3, 5")+objet(16,"Sym",0,2,"5, 3")
      +objet(17,"Sym",0,2,"5, 8")+"18: Cir, 0, CN:1, VN:0\nB, W, t, DS:0 0, GT:1, V, nSt\nConst: 3, Val: 2\n"
      +objet(19,"Inv",0,2,"4, 18")+objet(20,"Vec",0,2,"3, 5")+objet(21,"Tran",0,2,"4, 20")
      +objet(22,"Int",256,2,"10, 18")+objet(23,"Cir",0,2,"4, 3")+objet(24,"Int",1,2,"18, 23")
      +"25: Pt, 0, CN:1, VN:0\nB, W, t, DS:0 0, GT:1, V, nSt\nConst: 18, Val: 0, 1\n");
    position(l,9,-1,-2);                  // midpoint of AB
    droite(l,11,-1,2,-1,6);               // perpendicular to AB through C
    position(l,12,-1,-2);                 // line/line
    droite(l,13,-1,2,-6,-2);              // parallel to DE through C
    droite(l,14,-1,-2,-1,2);              // perpendicular bisector of AB
    G_Droite b=(G_Droite)l.elementAt(15-3);  // bisector of BAC: direction (1,0)+(1,2)/sqrt(5)
    double[] o=unites(b.origine),e=unites(b.extremite);
    assertEquals((2/Math.sqrt(5))/(1+1/Math.sqrt(5)),(e[1]-o[1])/(e[0]-o[0]),1e-6);
    position(l,16,-5,-6);                 // C about A
    position(l,17,3.098,-3.122);          // C in line DE
    position(l,19,-2,-2);                 // B inverted in the circle centre A, radius 2
    position(l,21,3,2);                   // B moved by vector AC
    position(l,22,-1,-2);                 // segment AB and that circle
    position(l,24,-2.5,-0.064);           // that circle and the circle centre B through A
    position(l,25,-3+Math.sqrt(2),-2+Math.sqrt(2)); // point on the circle, towards (0,1)
  }

  static final String CARRES=ENTETE+point(3,"R",0,0)+point(4,"R",2,0)+point(5,"R",2,2)+point(6,"R",0,2)
    +objet(7,"Pol",0,4,"3, 4, 5, 6")+point(8,"R",5,5)+point(9,"R",-1,1)+point(10,"R",5,1)
    +objet(11,"Line",0,2,"9, 10")+point(12,"R",1,1)+point(13,"R",3,1)+point(14,"R",3,3)
    +objet(15,"Tr",0,3,"12, 13, 14")+"16: Cir, 0, CN:1, VN:0\nB, W, t, DS:0 0, GT:1, V, nSt\nConst: 3, Val: 1\n";

  @Test
  public void lesCotesDePolygone() throws Exception {
    Vector l=lire(CARRES+objet(17,"Mid",1,1,"7")+objet(18,"Mid",3,1,"7")+objet(19,"PBiss",3,1,"7")
      +objet(20,"Perp",0,2,"8, 7")+objet(21,"Perp",3,2,"8, 7")+objet(22,"Par",1,2,"8, 7")
      +objet(23,"Par",3,2,"8, 7")+objet(24,"Int",1,2,"7, 11")+objet(25,"Int",3,2,"7, 11")
      +objet(26,"Int",3*256,2,"11, 7")+objet(27,"Int",1,2,"7, 15")+objet(28,"Int",256,2,"7, 16")
      +objet(29,"Mid",2,1,"15"));
    position(l,17,2,1);                   // side 1
    position(l,18,0,1);                   // the last side wraps to vertex 0
    droite(l,19,0,1,2,1);
    droite(l,20,5,5,5,7);                 // perpendicular to side 0
    droite(l,21,5,5,7,5);                 // perpendicular to side 3, which wraps
    droite(l,22,5,5,5,7);                 // parallel to side 1
    droite(l,23,5,5,5,3);                 // parallel to side 3, which wraps
    position(l,24,2,1);                   // polygon first: side from the low bits
    position(l,25,0,1);
    position(l,26,0,1);                   // polygon second: side from bits 8 to 14
    position(l,27,2,1);                   // polygon with triangle
    position(l,28,1,0);                   // side 0 with the unit circle centred on vertex 0
    position(l,29,2,2);                   // triangle side 2 wraps
  }

  @Test
  public void leChoixDuPoint() throws Exception {
    String f=ENTETE+point(3,"R",0,0)+point(4,"R",6,0)+point(5,"R",-3,0)+point(6,"R",3,0)
      +objet(7,"Line",0,2,"5, 6")
      +"8: Cir, 0, CN:1, VN:0\nB, W, t, DS:0 0, GT:1, V, nSt\nConst: 3, Val: 2\n"
      +"9: Cir, 0, CN:1, VN:0\nB, W, t, DS:0 0, GT:1, V, nSt\nConst: 3, Val: 5\n"
      +"10: Cir, 0, CN:1, VN:0\nB, W, t, DS:0 0, GT:1, V, nSt\nConst: 4, Val: 5\n"
      +point(11,"R",-2,0)+point(12,"R",3,-4)
      +objet(13,"Int",0,2,"7, 8")+objet(14,"Int",256,2,"7, 8")+objet(15,"Int",0,3,"7, 8, 11")
      +objet(16,"Int",0,2,"9, 10")+objet(17,"Int",1,2,"9, 10")+objet(18,"Int",1,3,"9, 10, 12")
      +point(19,"R",2.5,0)+"20: Cir, 0, CN:1, VN:0\nB, W, t, DS:0 0, GT:1, V, nSt\nConst: 3, Val: 1\n"
      +"21: Cir, 0, CN:1, VN:0\nB, W, t, DS:0 0, GT:1, V, nSt\nConst: 19, Val: 1.5\n"+objet(22,"Int",0,2,"20, 21");
    Vector l=lire(f);
    position(l,13,-2,0);                  // bit 8 clear: the point behind the line's origin side
    position(l,14,2,0);
    position(l,15,2,0);                   // the third parent names the point not to take
    position(l,16,3,-4);                  // low bits pick between the two circles' points
    position(l,17,3,4);
    position(l,18,3,4);
    position(l,22,1,0);                   // circles tangent up to rounding
  }

  @Test
  public void pasDImage() throws Exception {
    Vector l=lire(CARRES+objet(17,"Inv",0,2,"3, 16")+objet(18,"Line",0,2,"3, 4")
      +objet(19,"Line",0,2,"6, 5")+objet(20,"Int",0,2,"18, 19")+objet(21,"Cir",0,2,"20, 3")
      +objet(22,"Int",0,2,"16, 21")+objet(23,"Vec",0,2,"3, 4")+objet(24,"Tran",0,2,"20, 23"));
    assertFalse(pt(l,17).utilisable);     // inversion of the centre
    assertFalse(pt(l,20).utilisable);     // parallel lines
    assertFalse(pt(l,22).utilisable);     // circle through that point meeting another
    assertFalse(pt(l,24).utilisable);     // that point translated
  }

  @Test
  public void lesPointsSurObjet() throws Exception {
    Vector l=lire(CARRES+objet(17,"Ray",0,2,"3, 4")+objet(18,"Seg",0,2,"3, 4")
      +"19: Pt, 0, CN:1, VN:0\nB, W, t, DS:0 0, GT:1, V, nSt\nConst: 17, Val: -2, 1\n"
      +"20: Pt, 0, CN:1, VN:0\nB, W, t, DS:0 0, GT:1, V, nSt\nConst: 11, Val: -2, 3\n"
      +"21: Pt, 0, CN:1, VN:0\nB, W, t, DS:0 0, GT:1, V, nSt\nConst: 18, Val: 4, 1\n"
      +"22: Pt, 0, CN:1, VN:0\nB, W, t, DS:0 0, GT:1, V, nSt\nConst: 7, Val: 1, 2.5\n");
    position(l,19,0,0);                   // behind the ray's origin: on the origin
    position(l,20,-2,1);                  // on a line: the foot of the perpendicular
    position(l,21,2,0);                   // past a segment's end: on that end
    position(l,22,1,2);                   // on a polygon: the nearest side
    assertTrue(pt(l,19).contrainte);
  }

  @Test
  public void lEnTeteDonneLEchelleEtLOrigine() throws Exception {
    Vector l=lire("Figure CabriII vers. MacOS 1.0\n\nWindow center x: 1 y: -1 Window size\n1\n2\n3\n4\n5\n6\n7\n"
      +point(3,"R",2,1)+"4: Line, 0, CN:1, VN:0\nB, W, t, DS:0 0, GT:1, V, nSt\nConst: 3, Val: 1, 2\n");
    assertEquals(200+30,pt(l,3).x,1e-9);  // 30 px a unit, less the window centre
    assertEquals(150-60,pt(l,3).y,1e-9);
    G_Droite d=(G_Droite)l.elementAt(1);
    assertEquals(100*30,d.extremite.x-d.origine.x,1e-9);
    assertEquals(-100*60,d.extremite.y-d.origine.y,1e-9);
  }

  @Test
  public void job3_etiquettes() throws Exception {
    Vector l=lire(ENTETE+"\"A\" pos -110, 60 size 20, 16\n"+point(3,"R",-3,-2)
      +"Text: font Times New Roman, size 12, color 6, style 0\n"
      +"\"Line one\nline two\" pos 10, 10 size 200, 40\n"+point(4,"R",1,-2)
      +"Text: font Courier New, size 10, color 3, style 0\n"
      +"\"B\n\nC\" pos 10, 10 size 20, 16\n"+point(5,"R",1,2)+"Text: font Arial, size 0, color 1, style 0\n");
    G_Point a=pt(l,3),b=pt(l,4),c=pt(l,5);
    assertEquals("A",a.label);
    assertTrue(a.etiquette);
    assertEquals("Serif",a.fontlabel);
    assertEquals(12,a.sizefontlabel);
    assertEquals(new Color(0,0,221),a.colorlabel);
    assertEquals("Line one\nline two",b.label);
    assertEquals("Monospaced",b.fontlabel);
    assertEquals("B\n\nC",c.label);       // a blank line in a label
    assertEquals("SansSerif",c.fontlabel);
    assertEquals(14,c.sizefontlabel);     // size 0 becomes 14 on MS-Windows figures
    assertEquals(-110+2+200,Math.round(a.x)+a.posx); // label placed where the file puts it
  }

  static BufferedImage blanche() {
    BufferedImage i=new BufferedImage(200,100,BufferedImage.TYPE_INT_RGB);
    Graphics g=i.getGraphics();
    g.setColor(Color.white);
    g.fillRect(0,0,200,100);
    return i;
  }

  /** p's label, drawn at (10,10), is these lines one under the other in black Monospaced 12. */
  static void dessine(G_Point p,String... lignes) {
    BufferedImage dessin=blanche(),attendu=blanche();
    p.drawLabel(10,10,dessin.getGraphics());
    Graphics g=attendu.getGraphics();
    g.setColor(Color.black);
    g.setFont(new java.awt.Font("Monospaced",java.awt.Font.PLAIN,12));
    int h=g.getFontMetrics().getHeight(),y=10+g.getFontMetrics().getAscent();
    for (String ligne:lignes) { g.drawString(ligne,10,y); y+=h; }
    for (int x=0;x<200;x++)
      for (int j=0;j<100;j++) assertEquals(attendu.getRGB(x,j),dessin.getRGB(x,j));
  }

  @Test
  public void uneEtiquetteEstCoupeeASaBoite() throws Exception {
    G_Point p=new G_Point(10,10,"one two three\nfour",Color.black,1);
    p.initialisationParametresGraphiques(0,0,60,40,"Monospaced",12,Color.black,0);
    dessine(p,"one two","three","four");
    p.label="a  b\n\nc";                 // two spaces and a blank line lose no word
    dessine(p,"a  b","","c");
  }

  @Test
  public void job8_lesErreursSontSignalees() throws Exception {
    File absent=new File(System.getProperty("java.io.tmpdir"),"absente.fig");
    assertTrue(sortie(() -> new LireFichier(absent.toURI().toURL(),new Vector(),new Vector(),
      new java.awt.Dimension(401,301))).startsWith("Missing Cabri figure file"));
    assertTrue(sortie(() -> lire("Bonjour\n")).startsWith("Invalid figure\n"));
    assertTrue(sortie(() -> lire("Figure Autre vers. MacOS\n")).startsWith("Invalid figure : not a Cabri II file"));
    assertTrue(sortie(() -> lire("Figure CabriII vers. Amiga 1.0\n\n\n"))
      .startsWith("Invalid figure : not a MacOS or Windows Cabri II file"));
    assertTrue(sortie(() -> lire("\nFigure\n")).startsWith("Empty Cabri figure file"));
    assertTrue(sortie(() -> fermer(Visionneuse.lancer(new String[] {"width=50","height=50"})))
      .contains("Missing Cabri figure (File parameter) !"));
    int illegal=fenetres("Illegal line"),nonSupporte=fenetres("Non supported yet");
    Vector[] liste=new Vector[1];
    String s=sortie(() -> liste[0]=lire(ABCDE+objet(8,"Seg",0,2,"3, 4")
      +"9: Cir, 0, CN:1, VN:0\nB, W, t, DS:0 0, GT:1, V, nSt\nConst: 3, Val: 1\n"
      +objet(10,"Seg",0,2,"3, 9")+objet(11,"Loc",0,2,"3, 4")));
    assertTrue(s,s.contains("Line 10.0 not supported form\n (java.lang.ClassCastException"));
    assertTrue(s,s.contains("Geometrical construction not supported in this pre-release  :\nLoc"));
    assertEquals(illegal+1,fenetres("Illegal line"));   // the first error opens a window,
    assertEquals(nonSupporte,fenetres("Non supported yet")); // the next ones are only printed
    assertEquals(Arrays.asList("G_Point","G_Point","G_Point","G_Point","G_Point","G_Segment","G_Cercle"),
      liste[0].stream().map(o -> o.getClass().getName()).collect(java.util.stream.Collectors.toList()));
  }
}
