import static org.junit.Assert.*;

import java.awt.event.WindowEvent;
import org.junit.Test;

/** The applet as the viewer stand-in starts it: drawing, page look, hover, drag, expiry, start/stop. */
public class CabriJavaTest extends Figures {

  static boolean repeint() {
    for (StackTraceElement[] pile:Thread.getAllStackTraces().values())
      for (StackTraceElement e:pile)
        if (e.getClassName().equals("CabriJava")&&e.getMethodName().equals("run")) return true;
    return false;
  }

  @Test
  public void job1_montreLaFigure() throws Exception {
    Visionneuse v=lancer(ENTETE+point(3,"R",-3,2)
      +"4: Pt, 0, CN:0, VN:2\nR, W, t, DS:0 0, GT:1, I, nSt\nVal: 3, 2\n"
      +"5: Cir, 0, CN:1, VN:0\nB, Y, t, DS:0 0, GT:1, V, nSt\nConst: 3, Val: 2\n"
      +"6: Seg, 0, CN:2, VN:0\nG, W, t, DS:0 0, GT:1, V, nSt\nConst: 3, 4\n");
    CabriJava c=v.cabri;
    assertTrue(attendre(() -> pixel(c,pixelX(-3)-1,pixelY(2)-1)==0xDD0000)); // point over the fill
    assertEquals(0xFFFF00,pixel(c,pixelX(-3),pixelY(1)));              // fill colour
    assertEquals(0x00BB00,pixel(c,pixelX(0),pixelY(2)));               // segment over the fill
    assertEquals(0xFFFFFF,pixel(c,pixelX(3)+1,pixelY(2)+1));           // hidden point not drawn
    assertEquals(0x000000,pixel(c,0,0));                               // default border
    fermer(v);
  }

  @Test
  public void job10_startRepeintEtFermerArrete() throws Exception {
    Visionneuse v=lancer(ENTETE+point(3,"R",0,0));
    assertTrue(attendre(() -> repeint()));
    v.fenetre.dispatchEvent(new WindowEvent(v.fenetre,WindowEvent.WINDOW_CLOSING));
    assertNull(v.cabri.liste);
    assertNull(v.cabri.offGraphics);
    assertTrue(attendre(() -> !repeint()));
  }
}
