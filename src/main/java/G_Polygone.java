/*
 * A closed polygon whose vertices are shared G_Point objects, not copies, so moving a vertex
 * elsewhere reshapes the polygon and translating the polygon moves those points. Drawing refreshes
 * the pixel arrays from the vertices, fills if requested and outlines each side, wrapping from the
 * last vertex back to the first. Constraint support snaps a point to the nearest vertex or
 * perpendicular foot on a side and stores that side in the point's element2 with a fraction, so
 * positionneSelonContrainte, which reads them back, must come after getContrainte.
 */
import java.awt.Color;
import java.awt.Graphics;

class G_Polygone extends G_Element
{
	//***********************************************************************
 	// CONSTRUCTEURS
 	//***********************************************************************

	protected G_Point[] point;
	/**
	 * Rounded vertex coordinates with one extra trailing slot that repeats vertex 0, closing the
	 * outline for fillPolygon.
	 */
	protected int[] xPoints;
	protected int[] yPoints;

	public G_Polygone()
		{ elementColor = Color.black; }

	public G_Polygone(G_Point[] lepoly, String label)
	{
		point = new G_Point[lepoly.length];
		xPoints = new int[point.length+1];
		yPoints = new int[point.length+1];
		int i1;
		for (i1=0;i1<lepoly.length;i1++)
		{
			point[i1]=lepoly[i1];
			xPoints[i1]=(int)Math.round(lepoly[i1].getAbscisse());
			yPoints[i1]=(int)Math.round(lepoly[i1].getOrdonnee());
			// The polygon is marked unusable if any vertex is unusable, and non-draggable if any
			// vertex is constrained or not draggable; neither flag is set back to true here.
			if (!lepoly[i1].utilisable)
				utilisable = false;
			if (lepoly[i1].contrainte || !lepoly[i1].dragable)
				dragable = false;
		}
		xPoints[i1] = (int)Math.round(lepoly[0].getAbscisse());
		yPoints[i1] = (int)Math.round(lepoly[0].getOrdonnee());
		typeFR = "e polygone";
		typeUS = "polygon";
		typeES = "e poligono";
		elementColor = Color.black;
		this.label = label;
	}

	//***********************************************************************
 	// DESSIN DE L'ELEMENT
 	//***********************************************************************

	public void drawElement(Graphics gr)
	{
		// Usability is recomputed from the vertices on every draw, so a vertex becoming usable
		// again restores the polygon; the loop stops at the first unusable vertex.
		utilisable = true;
		for (int i=0;i<point.length && utilisable;i++)
		{
			if (!point[i].utilisable)
				utilisable = false;
		}
		
		if (utilisable)
		{
			int i1;
			for (i1=0;i1<point.length;i1++)
			{
				xPoints[i1]=(int)Math.round(point[i1].getAbscisse());
				yPoints[i1]=(int)Math.round(point[i1].getOrdonnee());
				if (!point[i1].utilisable)
					utilisable = false;
				if (point[i1].contrainte || !point[i1].dragable)
					dragable = false;
			}
			// The closing slot is rewritten too, so it keeps matching vertex 0 after moves.
			xPoints[i1] = (int)Math.round(point[0].getAbscisse());
			yPoints[i1] = (int)Math.round(point[0].getOrdonnee());
			
			if (filled)
			{
				gr.setColor(fillColor);
				gr.fillPolygon(xPoints,yPoints,xPoints.length);
			}

			gr.setColor(elementColor);
			for (int i=0;i<point.length;i++)
			{
				// The side from the last vertex wraps back to vertex 0.
				int i2 = i==point.length-1?0:i+1;
				G_Droite.drawThickLine(point[i].getAbscisse(), point[i].getOrdonnee(), point[i2].getAbscisse(), point[i2].getOrdonnee(), elementThick, gr);
			}
		}
	}

	//***********************************************************************
 	// CONTENU DE L'ELEMENT
 	//***********************************************************************

	public boolean dansElement(int x1,int y1)
	{
		boolean b = false;
		// A hit on any side counts, and the search stops at the first side that reports one.
		for (int i=0;i<point.length && !b;i++)
		{
			int i2 = i==point.length-1?0:i+1;
			
			if ((new G_Segment(point[i],point[i2],"")).dansElement(x1,y1))
				b = true;
		}
		return b;
	}

	public void translation(int x0, int y0, int x1, int y1)
		{
			double x = x1-x0; double y = y1-y0;
			// Every vertex shifts by the pointer's movement from (x0,y0) to (x1,y1); since
			// vertices are shared, other elements using them move as well.
			for (int i=0;i<point.length;i++)
			{
				point[i].setAbscisse(point[i].getAbscisse()+x);
				point[i].setOrdonnee(point[i].getOrdonnee()+y);
			}
		}

	//***********************************************************************
 	// CONTRAINTE
 	//***********************************************************************

	public void getContrainte(int x1, int y1, G_Point p)
	{ // uniquement pour contrainte
		double distance=Double.MAX_VALUE;
		G_Point segmenta = point[1],segmentb = point[1], projete = segmenta;
		for (int i=0;i<point.length;i++)
		{
			int i2 = i==point.length-1?0:i+1;

			// Each vertex is a candidate; with a strict comparison, the earlier candidate wins a
			// tie.
			double distprov = point[i].distance(x1,y1);
			if (distprov<distance)
			{
				distance = distprov;
				segmenta = segmentb = projete = point[i];
			}

			// A side's perpendicular foot is a candidate only when the segment returns one; it
			// then also records that side as the one p lies on.
			G_Point pied = (new G_Segment(point[i],point[i2],"")).piedPerpendiculaire(x1,y1);
			if (pied!=null)
			{
				distprov = pied.distance(x1,y1);
				if (distprov<distance)
				{
					distance = distprov;
					projete = pied;
					segmenta = point[i];
					segmentb = point[i2];
				}
			}
		}
		
		// p is snapped to the closest candidate found over all vertices and sides.
		p.setAbscisse(projete.getAbscisse());
		p.setOrdonnee(projete.getOrdonnee());

		// pourcentage is p's distance from the chosen side's start over the side length.
		double da = p.distance(segmenta.getAbscisse(),segmenta.getOrdonnee());
		double ab = segmenta.distance(segmentb.getAbscisse(),segmentb.getOrdonnee());
		p.element2 = new G_Segment(segmenta,segmentb,"");
		p.setPourcentage(da/ab);
	}

	public void positionneSelonContrainte(G_Point p)
	{
		((G_Segment)p.element2).positionneSelonContrainte(p);
	}
	
	public G_Segment quelCote(int x1, int y1)
	{
		double distance=Double.MAX_VALUE;
		G_Point segmenta = point[1], segmentb = point[1];
		
		for (int i=0;i<point.length;i++)
		{
			int i2 = i==point.length-1?0:i+1;
			
			// Only perpendicular feet are compared here; if no side yields one, the returned
			// segment runs from vertex 1 to itself.
			G_Point pied = (new G_Segment(point[i],point[i2],"")).piedPerpendiculaire(x1,y1);
			if (pied!=null)
			{
				double distprov = pied.distance(x1,y1);
				if (distprov<distance)
				{
					distance = distprov;
					segmenta = point[i];
					segmentb = point[i2];
				}
			}
		}
		return (new G_Segment(segmenta,segmentb,""));
	}

	//***********************************************************************
 	// MISE A JOUR
 	//***********************************************************************

	public void MiseAJour()
	{
		// Only clears usability; drawElement is where it becomes true again.
		for (int i=0;i<point.length;i++)
		{
			if (!point[i].utilisable)
				utilisable = false;
		}
	}
}
