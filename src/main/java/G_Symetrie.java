/*
 * A point computed as the mirror image of point a, either through a centre point or across a line,
 * and not draggable. The constructor used decides the mode by leaving point or droite null, and
 * calculSymetrie, also run by MiseAJour, tests point first. Both modes reflect a through a pivot:
 * the result is pivot + (pivot − a).
 */
import java.awt.Color;

class G_Symetrie extends G_Point
{
	//***********************************************************************
	// CONSTRUCTEURS
	//***********************************************************************

	protected G_Point a, point;
	protected G_Droite droite;

	G_Symetrie(G_Point a, G_Droite droite)
	{
		super(0,0);
		dragable = false;
		
		this.a = a;
		this.droite = droite;
		point = null;
		calculSymetrie();
	}

	G_Symetrie(G_Point a, G_Droite droite, String label, Color c, int pointform)
	{
		this(a,droite);
		elementColor = c;
		typeColor = c;
		this.label = label;
		typegra = pointform;
	}
	
	
	G_Symetrie(G_Point a, G_Point centre)
	{
		super(0,0);
		dragable = false;
		
		this.a = a;
		this.point = centre;
		droite = null;
		calculSymetrie();
	}

	G_Symetrie(G_Point a, G_Point centre, String label, Color c, int pointform)
	{
		this(a,centre);
		elementColor = c;
		typeColor = c;
		this.label = label;
		typegra = pointform;
	}
	
	//***********************************************************************
	// CALCUL DE LA SYMETRIE
	//***********************************************************************

	public void calculSymetrie()
		{
			dragable = false;
			
			// Point mode: with centre (2,3) and a (1,1), the offset is (1,2) and the image is
			// (3,5). If either source is unusable, the previous coordinates are kept.
			if (point != null) // symetrie AU POINT
			{
				if (point.utilisable && a.utilisable)
				{
					double x0 = point.x-a.x;
					double y0 = point.y-a.y;
					x = point.x+x0; y = point.y+y0;
					utilisable = true;
				}
				else
					utilisable = false;
			}
			else // symetrie A LA DROITE
			{
				// Line mode: the pivot is the foot of the perpendicular from a onto the line, so
				// the image sits at the same distance on the other side; the coordinates are
				// recomputed even while the result is unusable.
				G_Point pied = droite.piedPerpendiculaire(a.x,a.y);
				double x0 = pied.x-a.x;
				double y0 = pied.y-a.y;
				x = pied.x+x0; y = pied.y+y0;
	
				if (droite.utilisable && a.utilisable)
					utilisable = true;
				else
					utilisable = false;
			}
		}

	//***********************************************************************
	// MISE A JOUR
	//***********************************************************************

	public void MiseAJour()
		{ calculSymetrie(); }
}
