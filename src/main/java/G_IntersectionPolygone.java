/**
 * Intersection of edge i1 of polygon c1 with edge i2 of c2. Each edge is a segment to the next
 * vertex, and the last index wraps to vertex 0.
 */
class G_IntersectionPolygone extends G_Intersection{
	protected G_Polygone p1, p2;
	protected int i1, i2; 

	G_IntersectionPolygone(G_Polygone c1, G_Polygone c2, int i1, int i2){
		dragable = false;
		this.p1 = c1;
		this.p2 = c2;
		this.i1 = i1;
		this.i2 = i2;
		if(i1 == c1.point.length - 1){
			d1 = new G_Segment(c1.point[i1], c1.point[0], "");
		}else{
			d1 = new G_Segment(c1.point[i1], c1.point[i1 + 1], "");
		}
		if(i2 == c2.point.length - 1){
			d2 = new G_Segment(c2.point[i2], c2.point[0], "");
		}else{
			d2 = new G_Segment(c2.point[i2], c2.point[i2 + 1], "");
		}
		intersectionDeDroite(d1, d2);
	}
}
