import java.awt.Color;
import java.awt.Graphics;

/**
 * Vecteur définit par deux points a et b
 */

class G_Vecteur extends G_Segment
{

 /**
  * @param _a 1er point du segment
  * @param _b 2e  point du segment
  * @param _name Nom du segment
  */
 public G_Vecteur (G_Point _a , G_Point _b , String _name)
  {
    super (_a,_b,_name);
    typeFR = "e vecteur";
    typeUS = "vector";
    typeES = "e vector";
  }

 public G_Vecteur (G_Point _a , G_Point _b , String _name, Color _elementColor, int _elementThick)
  {
    this(_a , _b , _name);
    elementColor = _elementColor;
    elementThick = _elementThick;
  }

 public void drawElement(Graphics g)
  {
    int hf = 3 + elementThick;

    // Recomputed at every draw, so the vector is shown only while both endpoints are drawable.
    if (origine.utilisable&&extremite.utilisable)
      utilisable = true;
    else
      utilisable = false;

    if (utilisable)
     {
       g.setColor(elementColor);
       G_Droite.drawThickLine(origine.getAbscisse(), origine.getOrdonnee(),extremite.getAbscisse(), extremite.getOrdonnee(), elementThick,g);

       int a1=(int)java.lang.Math.round(origine.getAbscisse());
       int b1=(int)java.lang.Math.round(extremite.getAbscisse());

       int a2=(int)java.lang.Math.round(origine.getOrdonnee());
       int b2=(int)java.lang.Math.round(extremite.getOrdonnee());

       double taille = java.lang.Math.sqrt((a1-b1)*(a1-b1)+(a2-b2)*(a2-b2));
       // If both ends round to the same pixel, taille is 0, 0/0.0 gives NaN, which casts to 0, so
       // the head shrinks to a point.
       int dxb = (int)(hf * (b1-a1) / taille);
       int dyb = (int)(hf * (b2-a2) / taille);

       // tracé de la pointe de la flèche
       G_Droite.drawThickLine(b1,b2,(double)b1 - dxb - dyb,(double)b2 - dyb + dxb,elementThick,g);
       // Example: a=(0,0), b=(10,0), thickness 1 gives hf=4 and barbs ending at (6,4) and (6,-4).
       G_Droite.drawThickLine(b1,b2,(double)b1 - dxb + dyb,(double)b2 - dyb - dxb,elementThick,g);
    }
  }


}
