/*
 * Reads figures that call macros and checks the elements each call leaves in the list: built-in
 * Compass and Vector Sum, macros defined in the Used macros section, a macro whose method is
 * chosen by its inputs, and finals left out of the file. A call is a "Ma:" line with its inputs,
 * followed by one line per final built by fin. The drag tests start the figure in the applet and
 * check that elements built by macros move with the points they depend on. An empty output from
 * sortie means the read reported no error.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.util.Vector;
import org.junit.Test;

/** Macros: built-in Compass and Vector Sum, macros of the Used section, deleted finals. */
public class G_MacroTest extends Figures {

  /**
   * AB is 3 units long on y=-2, so a compass on A, B and C gives a circle of radius 3 around
   * C(1,1).
   */
  static final String ABC=point(3,"R",-3,-2)+point(4,"R",0,-2)+point(5,"G",1,1);

  /** The line of final k of a macro call, numbered n, with its attribute line. */
  static String fin(int n,int k,String attributs) {
    // n is the number that later lines use for the final, and k picks which final of the macro it
    // is.
    return n+": Ma, 0, 0, Fi"+k+"\n"+attributs+", DS:0 0, GT:1, V, nSt\nConst: 0\n";
  }

  /** A figure whose Used section defines these macros. */
  static String avecMacros(String macros) {
    // The Window line and what follows come from ENTETE; its own first line is dropped because the
    // first line is already given.
    return "Figure CabriII vers. MS-Windows 1.0\n\nUsed macros\nx\n"+macros+"Figure description\nx\n"
      +ENTETE.substring(ENTETE.indexOf("Window"));
  }

  /** One macro of the Used section: its name, the skipped lines, then its methods. */
  static String macro(String nom,String methodes) {
    // "Mth: 1" opens the first method; any later method starts with its own Mth line inside
    // methodes.
    return nom+", internal\n"+"m\n".repeat(17)+"Help: aide\nMth: 1\n"+methodes+"\n";
  }

  /**
   * The first method takes three points, takes the midpoint of the second and third, reflects the
   * first in it, and draws a circle around the third through that reflection, so the radius equals
   * the distance between the first two. The second method takes a segment and a point.
   */
  static final String COMPAS_FICHIER=macro("MyComp",
    "I: 3, C: 3, F: 2\ninitial objects\npoint, 1, 0\npoint, 1, 0\npoint, 1, 0\nConst: end\n"
    +"Mid, #, 0, 0, 0, CN:2, VN:0, Const: 2, 3\nSym, #, 0, 1, 0, CN:2, VN:0, Const: 1, 4\n"
    +"Cir, #, 1, 1, 0, CN:2, VN:0, Const: 3, 5\n"
    +"Mth: 2\nI: 2, C: 3, F: 2\ninitial objects\nsegment, 1, 2\npoint, 1, 0\nConst: end\n"
    +"Mid, #, 0, 0, 0, CN:2, VN:0, Const: 2, 4\nSym, #, 0, 1, 0, CN:2, VN:0, Const: 1, 5\n"
    +"Cir, #, 1, 1, 0, CN:2, VN:0, Const: 4, 6\n");

  static G_CercleAvecPoint cercle(Vector liste,int i) {
    // i is a list index, which is the figure number less 3.
    return (G_CercleAvecPoint)liste.elementAt(i);
  }

  /** A circle centred on C(1,1) with radius AB = 3. */
  static void compas(G_CercleAvecPoint c) {
    assertArrayEquals(new double[] {1,1},unites(c.centre),1e-9);
    // 3 units at 37.8 pixels a unit give 113.4 pixels.
    assertEquals(3*37.8,c.rayon,1e-9);
    assertTrue(c.visible);
  }

  @Test
  public void job4_compas() throws Exception {
    Vector[] l=new Vector[1];
    // The list then holds A, B, C, the hidden midpoint, the reflected point as final 1, and the
    // circle as final 2 at index 5.
    assertEquals("",sortie(() -> l[0]=lire(ENTETE+ABC+"Ma: Compass, Const: 3, 0, 0, 4, 0, 0, 5, 0, 0\n"
      +fin(6,1,"R, W, t")+fin(7,2,"Bl, W, tT"))));
    compas(cercle(l[0],5));
    // The circle takes its final line's attributes: Bl gives blue (0,0,221) and tT a thickness of
    // 2.
    assertEquals(new java.awt.Color(0,0,221),cercle(l[0],5).elementColor);
    assertEquals(2,cercle(l[0],5).elementThick);
    // A(-3,-2) reflected in the midpoint of B and C is B+C-A = (4,1).
    assertArrayEquals(new double[] {4,1},unites(pt(l[0],7)),1e-9); // Fi1, the Sym point
  }

  @Test
  public void leSecondModeDuCompas() throws Exception {
    Vector[] l=new Vector[1];
    // The inputs are now the point C and then segment AB; with the segment at index 3, the circle
    // moves to index 6.
    assertEquals("",sortie(() -> l[0]=lire(ENTETE+ABC+objet(6,"Seg",0,2,"3, 4")
      +"Ma: Compass, Const: 5, 0, 0, 6, 0, 0\n"+fin(7,1,"R, W, t")+fin(8,2,"Bl, W, tT"))));
    compas(cercle(l[0],6));
  }

  static final String TRIANGLE=macro("MyTri",
    "I: 3, C: 1, F: 1\ninitial objects\npoint, 1, 0\npoint, 1, 0\npoint, 1, 0\nConst: end\n"
    +"Tr, #, 0, 1, 0, CN:3, VN:0, Const: 1, 2, 3\n");

  @Test
  public void uneMacroADeuxMethodesPuisUneAutre() throws Exception {
    Vector[] l=new Vector[1];
    // MyComp gets a segment and a point, so its second method is used; MyTri follows and is read
    // correctly after the two-method macro.
    assertEquals("",sortie(() -> l[0]=lire(avecMacros(COMPAS_FICHIER+TRIANGLE)
      +ABC+objet(6,"Seg",0,2,"3, 4")+"Ma: MyComp, Const: 6, 0, 0, 5, 0, 0\n"+fin(7,1,"R, W, t")
      +fin(8,2,"Bl, W, tT")+"Ma: MyTri, Const: 3, 0, 0, 4, 0, 0, 5, 0, 0\n"+fin(9,1,"Bl, W, t"))));
    compas(cercle(l[0],6));
    // After the segment, midpoint, reflection and circle, the triangle is at index 7.
    G_Triangle t=(G_Triangle)l[0].elementAt(7);
    BufferedImage image=new BufferedImage(401,301,BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics g=image.getGraphics();
    g.clipRect(0,0,401,301);                      // as the applet's off-screen graphics
    t.drawElement(g);
    assertEquals(0x0000DD,image.getRGB(pixelX(-1.5),pixelY(-2))&0xFFFFFF); // side AB
  }

  @Test
  public void lesFinalsSupprimes() throws Exception {
    Vector[] l=new Vector[1];
    Vector dependance=new Vector();
    // Only final 1 follows the call and the next element is a free point, so the circle, final 2,
    // is not added.
    String s=sortie(() -> l[0]=lire(ENTETE+ABC+"Ma: Compass, Const: 3, 0, 0, 4, 0, 0, 5, 0, 0\n"
      +fin(6,1,"R, W, t")+point(8,"O",3,3),dependance));
    assertEquals("",s);
    assertEquals(6,l[0].size());                  // A, B, C, the hidden midpoint, Sym, the point
    assertArrayEquals(new double[] {4,1},unites(pt(l[0],7)),1e-9);
    assertArrayEquals(new double[] {3,3},unites(pt(l[0],8)),1e-9);
    // dependance has one entry per element, and every index in it is below 5, so nothing refers to
    // the place the circle would have taken.
    assertEquals(l[0].size(),dependance.size());  // no link left to the circle
    for (Object d:dependance) for (Object i:(Vector)d) assertTrue((Integer)i<5);
    // The vectors (2,1) and (1,2) add up to (3,3); placed at (1,-1), the sum ends at (4,2).
    s=sortie(() -> l[0]=lire(ENTETE+point(3,"R",-4,-3)+point(4,"R",-2,-2)+objet(5,"Vec",0,2,"3, 4")
      +point(6,"B",-4,0)+point(7,"B",-3,2)+objet(8,"Vec",0,2,"6, 7")+point(9,"G",1,-1)
      +"Ma: Vector Sum, Const: 5, 0, 0, 8, 0, 0, 9, 0, 0\n"+fin(10,1,"R, W, t")+point(12,"O",3,3)));
    assertEquals("",s);
    assertArrayEquals(new double[] {4,2},unites(pt(l[0],13)),1e-9); // the sum, without its vector
    assertEquals(G_Point.class,l[0].lastElement().getClass());
    assertEquals(12,l[0].size());
  }

  static final String DEUX_CHOSES=macro("TwoThings",
    "I: 2, C: 3, F: 2\ninitial objects\npoint, 1, 0\npoint, 1, 0\nConst: end\n"
    +"Mid, #, 0, 1, 0, CN:2, VN:0, Const: 1, 2\nSym, #, 0, 0, 0, CN:2, VN:0, Const: 1, 2\n"
    +"Seg, #, 0, 1, 0, CN:2, VN:0, Const: 3, 4\n");

  @Test
  public void glisserApresUneMacro() throws Exception {
    // Final 1 keeps the midpoint; a free point replaces final 2, the segment, and the reflection
    // that only the segment used goes with it.
    Visionneuse v=lancer(avecMacros(DEUX_CHOSES)+ABC+"Ma: TwoThings, Const: 3, 0, 0, 4, 0, 0\n"
      +fin(6,1,"O, W, t")+point(7,"O",3,3));
    Vector l=v.cabri.liste;
    assertEquals(5,l.size());                     // the Sym under the deleted segment went too
    glisser(v.cabri,-3,-2,-3,0);
    // A at (-3,0) and B(0,-2) have the midpoint (-1.5,-1), so index 3 is still the macro's
    // midpoint and it updates.
    position(l,6,-1.5,-1);
    fermer(v);
  }

  @Test
  public void glisserUnTriangleDeMacro() throws Exception {
    Visionneuse v=lancer(avecMacros(TRIANGLE)+ABC+objet(6,"Mid",0,2,"3, 5")
      +"Ma: MyTri, Const: 3, 0, 0, 4, 0, 0, 5, 0, 0\n"+fin(7,1,"Bl, W, t"));
    glisser(v.cabri,-1.5,-2,-1.5,0);              // side AB, two units up
    // Dragging a side moves all three vertices by (0,2), so C goes from (1,1) to (1,3) and A to
    // (-3,0), which puts their midpoint at (-1,1.5).
    position(v.cabri.liste,5,1,3);
    position(v.cabri.liste,6,-1,1.5);            // the midpoint of A and C followed
    fermer(v);
  }

  @Test
  public void glisserDemiDroitesEtVecteurs() throws Exception {
    // Three line-like elements are dragged, each followed by the midpoint of its two points: a ray
    // read from the file, a vector read from the file, and a ray that MyRay builds on (-3,0) and
    // (1,0).
    Visionneuse v=lancer(avecMacros(macro("MyRay",
        "I: 2, C: 1, F: 1\ninitial objects\npoint, 1, 0\npoint, 1, 0\nConst: end\n"
        +"Ray, #, 0, 1, 0, CN:2, VN:0, Const: 1, 2\n"))
      +point(3,"R",-3,-2)+point(4,"R",1,-2)+objet(5,"Ray",0,2,"3, 4")+objet(6,"Mid",0,2,"3, 4")
      +point(7,"R",-3,2)+point(8,"R",1,2)+objet(9,"Vec",0,2,"7, 8")+objet(10,"Mid",0,2,"7, 8")
      +point(11,"R",-3,0)+point(12,"R",1,0)+objet(13,"Mid",0,2,"11, 12")
      +"Ma: MyRay, Const: 11, 0, 0, 12, 0, 0\n"+fin(14,1,"B, W, t"));
    Vector l=v.cabri.liste;
    glisser(v.cabri,0,-2,0,-1);
    position(l,6,-1,-1);                         // the midpoint follows the file ray
    glisser(v.cabri,0,2,0,1);
    position(l,10,-1,1);                         // and the vector
    // (2,0) lies past the second point (1,0), where only the ray is, so the press picks the
    // macro's ray; lifting it one unit moves both points.
    glisser(v.cabri,2,0,2,1);
    position(l,13,-1,1);                         // and the ray built by the macro
    fermer(v);
  }
}
