/*
 * Records a path drawn across a vx by vy tile grid. start places the first tile; each accepted
 * canMove appends a segment, or removes the last one when the move steps back onto the previous
 * tile; finish stops recording and reset clears the path. Adding and removing update both
 * tilecoord and occupied, plus a static filled-tile count that GameData.progress reports as a
 * percentage. drawWalls draws the segments as rectangles in the colour from setColor.
 */
import javax.microedition.lcdui.Graphics;

public final class Maze{
	
	private int dx=24;
	private int dy=24;
	private  int dxone;
	private  int dyone;
	
	private  int dxfour;
	private  int dyfour;
	
	
	private  int vx;
	private  int vy;
	private int cx=0;
	// path segments: pixel x, pixel y, direction, tile column, tile row
	private int[][] segments=new int[100][5];
	/**
	 * Segment index for each tile, -1 while free; sized vx by vy.
	 */
	private int[][] tilecoord;
	private int[][] occupied;
	private boolean started=false;
	private int maxvelikost;
	private boolean finished=false;
	
	private int startX,startY;
	private int endY,endX;
	
	private int uroven;
	private int red;
	private int green;
	private int blue;
	/**
	 * Static, so the count is shared and is reset to zero, with GameData.progress, by each new Maze.
	 */
	private static int procenta;
	private static int fullbar;
	Maze(int vyskazacatek,int sirkazacatek,int velikosttile,int polat,int uroven){
		
		this.vx=vyskazacatek;
		this.vy=sirkazacatek;
		// Static, so the latest Maze sets the divisor used by updateProgress.
		Maze.fullbar=this.vx*this.vy;
		this.dx = velikosttile;
		this.dy = polat;
		this.dxone=this.dx>>1;
		this.dyone=this.dy>>1;
		this.dxfour=this.dxone>>1;
		this.dyfour=this.dyone>>1;
		this.tilecoord=new int[vx][vy];
		for(int ix=0;ix<vx;ix++){
			for(int iy=0;iy<vy;iy++){
				tilecoord[ix][iy]=-1;
			}
		}
		this.uroven=uroven;
		Maze.procenta=0;
		GameData.progress=0;
		
	}
	
	
	final void setColor(int pos){
		this.red=ScreenConfig.colorPalette[pos][0];
		this.green=ScreenConfig.colorPalette[pos][1];
		this.blue=ScreenConfig.colorPalette[pos][2];
	}
	
	
	
	/**
	 * Direction comes from canMove: 3 after a step to larger x, 1 to smaller x, 4 to larger y, 2
	 * to smaller y. Each draws a bar from the tile centre toward the previous tile, and direction
	 * 0, the start, draws none. wallOffsets is indexed by vx-5.
	 */
	final void drawWalls(Graphics g,int drx,int dry){
		
		g.setColor(
				this.red
				,this.green
				,this.blue
				
		);

		for(int ix=0;ix<this.cx;ix++){
			
				if(segments[ix][2]==3){
					g.fillRect(
							(segments[ix][0]+drx)-(this.dx>>1)-this.dyfour-GameData.wallOffsets[this.vx-5][0],
							(segments[ix][1]+dry)+(this.dy>>1)-this.dyfour,this.dx+this.dyfour,
							this.dy>>1);
				}
				
				if(segments[ix][2]==1){
				g.fillRect(
							(segments[ix][0]+drx)+(this.dx>>1)+GameData.wallOffsets[this.vx-5][1],
							(segments[ix][1]+dry)+(this.dy>>1)-this.dyfour,
							this.dx+this.dxfour,
							this.dy>>1
							);
				}
				
				if(segments[ix][2]==4){
					g.fillRect(
							(segments[ix][0]+drx)+(this.dx>>1)-this.dxfour,
							(segments[ix][1]+dry)-(this.dy>>1)-this.dyfour-GameData.wallOffsets[this.vx-5][3],
							
							this.dxone,this.dy+this.dyfour);
				}
				
				if(segments[ix][2]==2){
				g.fillRect(
							(segments[ix][0]+drx)+(this.dx>>1)-this.dxfour,	
							(segments[ix][1]+dry)+(this.dy>>1)+GameData.wallOffsets[this.vx-5][2],
							this.dxone,this.dy+this.dyfour);
				}
				
		}
		
	}
	
	
	final boolean canMove(int fromX,int fromY,int toX,int toY,boolean dohromady){
		
		if(toX<0)return false;
		if(toX>=this.vx)return false;
		if(toY<0)return false;
		if(toY>=this.vy)return false;
		
		// Before start, any in-bounds move is allowed and nothing is recorded.
		if(!this.started)return true;
		
		if(this.tilecoord[toX][toY]==-1){
			// With dohromady, a new tile can only be entered from the start tile.
			if(dohromady)
				if(fromX!=this.startX ||fromY!=this.startY)return false;
			if(occupied[toX][toY]!=0)
				return false;
			
			this.addSegment(toX, toY, fromX<toX?3:fromX>toX?1:fromY<toY?4:fromY>toY?2:0);
			return true;
		}
		// moving back onto the previous segment removes the last one
		else if(this.tilecoord[toX][toY]==this.cx-2){
			// Index cx-2 is the previous segment: with segments 0..3, stepping onto index 2 frees
			// the current tile and leaves cx at 3.
			this.tilecoord[fromX][fromY]=-1;
			occupied[fromX][fromY]=0;
			this.cx--;
			Maze.updateProgress(false);
			
			return true;
		}
		
		return false;
	}
	private void addSegment(int x,int y, int direction){ 
		
		this.segments[this.cx][0] = x*this.dx;
		this.segments[this.cx][1] = y*this.dy;
		this.segments[this.cx][2] = direction;
		this.segments[this.cx][3] = x;
		this.segments[this.cx][4] = y;
		
		this.tilecoord[x][y] = this.cx; 
		this.cx++;
		
		this.occupied[x][y]=1;
		
		Maze.updateProgress(true);
		
	}
	
	/**
	 * Only the first call counts; its segment has direction 0 and no bar.
	 */
	final void start(int x,int y)
	{
		if(this.started)return;
		this.started=true; 
		this.startX = x;
		this.startY = y;
		addSegment(x,y,0);
		
	}
	final void finish(int x,int y)
	{
		if(this.started)this.started=false;
		this.endX = x;
		this.endY = y;
		this.finished=true;
	}
	/**
	 * Uses the stored tile coordinates to free both grids, taking one off the progress count per
	 * segment.
	 */
	final void reset(){	
		for(int ix=0;ix<this.cx;ix++){
			this.tilecoord[this.segments[ix][3]][this.segments[ix][4]] = -1;
			occupied[this.segments[ix][3]][this.segments[ix][4]]=0;
			Maze.updateProgress(false);
		}
		this.cx=0;
		this.started=false;
		this.finished=false;
	}
	
	
	final int getLimit() {
		return maxvelikost;
	}
	final void setLimit(int edge) {
		maxvelikost = edge;
	}
	final boolean isFinished() {
		return finished;
	}
	
	final int getStartX(){
		return startX;
	}
	final int getStartY(){
		return startY;
	}
	
	final int getEndX(){
		return endX;
	}
	final int getEndY(){
		return endY;
	}
	final int getLevel(){
		return uroven;
	}

	
	/**
	 * Must be set before start, since addSegment writes to occupied and canMove reads it.
	 */
	final void setWalls(int[][] data) {
		occupied=data;
	}
	
	// keeps the filled-tile percentage in GameData.progress
	private static void updateProgress(boolean filled){
	// Clamped to 0..fullbar; integer division rounds down, so 7 of 30 tiles gives 23.
	if(filled){
		if(++Maze.procenta>Maze.fullbar)Maze.procenta=Maze.fullbar;
	}else{
		if(--Maze.procenta<0)Maze.procenta=0;
	}
	GameData.progress=(Maze.procenta*100)/Maze.fullbar;
	}
}
