/*
 * Finds where roughly vertical lines cross one roughly horizontal axis in an image and draws the
 * result. The constructor turns pixels into darkness values in imageArray, rotated for 'y' so the
 * axis always runs along the first index. It also prepares drawimg, a copy with a 10-pixel grey
 * border. getIntersection removes the background level, picks and trims heavy columns into runs,
 * and fits a weighted line to each run and to the remaining axis. It then intersects them and
 * draws axis, lines and letter labels onto drawimg. vertSum is filled by detectCut and read by
 * cutSmallRegion.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

class AxisImage{

    /**
     * Darkness per pixel, 0 for white up to 255 for black; indexed [x][y] for 'x', and [source
     * y][source width - 1 - source x] for 'y'.
     */
    int imageArray[][];
    char which;//direction in which user wants to see the result
    /**
     * Draws onto drawimg; getIntersection adds the fitted lines and labels through it.
     */
    Graphics2D graphic;//to preserve the image
    BufferedImage bufimg;
    BufferedImage drawimg;
    /**
     * Darkness sum of each first-index column, filled by detectCut and read later by
     * cutSmallRegion.
     */
    int vertSum[];

    AxisImage(BufferedImage bufimg, char which){
	this.which = which;

	this.bufimg = bufimg;
	// The 20 extra pixels give a 10-pixel border on each side, which is why every drawing
	// coordinate later adds 10.
	this.drawimg = new BufferedImage(bufimg.getWidth()+20,
					 bufimg.getHeight()+20,
					 BufferedImage.TYPE_INT_RGB);

	this.graphic = this.drawimg.createGraphics();

	graphic.setPaint(Color.LIGHT_GRAY);
	graphic.fill(new Rectangle(drawimg.getWidth(), drawimg.getHeight()));
	graphic.drawImage(bufimg, null, 10, 10);

	// In 'y' mode source rows become the first index, so the same code treats the vertical axis as
	// a horizontal one.
	if(this.which == 'y'){
	    //rotate
	    this.imageArray = new int[this.bufimg.getHeight()][this.bufimg.getWidth()];//y, x
	    for(int i = 0; i < this.bufimg.getWidth(); i++){
		for(int j = 0; j< this.bufimg.getHeight(); j++){
		    //rotate left
		    imageArray[j][this.bufimg.getWidth()-1-i] = this.black(this.bufimg.getRGB(i, j));
		}
	    }
	}
	else{
	    this.imageArray = new int[this.bufimg.getWidth()][this.bufimg.getHeight()];//x,y
	    for(int i = 0; i < this.bufimg.getWidth(); i++){
		for(int j = 0; j< this.bufimg.getHeight(); j++){
		    this.imageArray[i][j] = this.black(this.bufimg.getRGB(i, j));
		}
	    }
	}
    }
    
    /**
     * Runs detection on a fixed file in 'x' mode and prints the error message if detection fails.
     */
    public static void main(String args[]){
	File file = new File("gomi.png");
	BufferedImage bufimg = null;

	try{
	    bufimg = ImageIO.read(file);
	}
	catch(IOException e){
	    e.printStackTrace();
	}
	// ImageIO.read also gives null for a file that no reader knows
	if(bufimg == null) return;

	AxisImage image = new AxisImage(bufimg, 'x');

	double arr[][] = null;

	try{
	    arr = image.getIntersection();
	}
	catch(UnDetectableException e){
	    System.out.println(e.errMsg);
	    return;
	}

	if(0 < arr.length){
	    return;
	}
    }

    /**
     * Loads a file into imageArray, always in [x][y] order whatever which is, and returns null on
     * an I/O error.
     */
    private int[][] loadFromFile(String filename){
	File file = new File(filename);
	BufferedImage bufimg = null;

	try{
	    bufimg = ImageIO.read(file);
	}
	catch(IOException e){
	    e.printStackTrace();
	    return null;
	}

	this.imageArray = new int[bufimg.getWidth()][bufimg.getHeight()];//x, y
	for(int i = 0; i < bufimg.getWidth(); i++){
	    for(int j = 0; j< bufimg.getHeight(); j++){
		this.imageArray[i][j] = this.black(bufimg.getRGB(i, j));
	    }
	}
	
	return this.imageArray;
    }

    /**
     * Prints one line per second-index value, walking the first index across each line.
     */
    public void printImage(){
	for(int j = 0; j < this.imageArray[0].length; j++){
	    for(int i = 0; i < this.imageArray.length; i++){
		System.out.print(this.imageArray[i][j] + " ");
	    }
	    System.out.println("");
	}
    }

    public void printArray(int arr[]){
	for(int i = 0; i < arr.length; i++){
	    System.out.println(arr[i]);
	}
    }

    //least-squares line fit weighted by pixel darkness
    private double[] getab(int img[][]){
	// Fits j = a*i + b, with i the first index and j the second, using sums over weight w: xx of
	// w*i, yx of w*j, total of w, xy of w*i*j and yy of w*i*i.
	double a, b, xx, yx, total, xy, yy;
	xx = yx = 0;
	total = 0;
	xy = yy = 0;
	double d;
	for(int i = 0; i < img.length; i++){
	    for(int j = 0; j < img[i].length; j++){
		xx += (double)img[i][j] * i;
		yx += (double)img[i][j] * j;
		total += (double)img[i][j];
		xy += (double)img[i][j] * i * j;
		yy += (double)img[i][j] * i * i;
	    }
	}
	// d is the determinant of the normal equations; e.g. weight 1 at only (0,5) and (2,9) gives d
	// = 4, a = 2 and b = 5.
	d = total * yy - xx * xx;
	a = (total * xy - yx * xx)/d;
	b = (yx - a*xx) / total;

	double ret[] = new double[2];
	ret[0] = a;
	ret[1] = b;

	return ret;
    }

    private int[] detectCut() throws UnDetectableException{

	// Sums darkness along each first-index column; columns crossed by a dark line get large sums.
	this.vertSum = new int[this.imageArray.length];
	for(int i = 0; i < this.imageArray.length; i++){
	    this.vertSum[i] = 0;
	    for(int j = 0; j < this.imageArray[i].length; j++){
		this.vertSum[i] += this.imageArray[i][j];
	    }
	}

	int themax = this.intMax(this.vertSum);
	// The sums are bucketed into about differ ranges of width divide; e.g. themax 1000 gives
	// differ 7 and divide 142, so a sum of 300 goes to bucket 2.
	int differ = 3 + themax/250;
	// Stopping here also keeps divide at least 1 for the bucket division below.
	if(themax < differ){//just in case of heavy noise
	    throw new UnDetectableException("Auto axis detection failed.(Error code 1)\n");
	}
	int divide = themax / differ;
	// The 100 extra slots hold buckets above differ that appear when divide rounds down, e.g.
	// themax 5 gives differ 3, divide 1 and bucket 5.
	int amountArray[] = new int[differ+100];
	for(int i = 0; i < amountArray.length; i++){
	    amountArray[i] = 0;
	}
	
	for(int i = 0; i < this.vertSum.length; i++){
	    amountArray[this.vertSum[i]/divide]++;
	}

	int theMaxCount = this.intMax(amountArray);

	int result_index = 0;
	boolean flag = false;
	// If every column lands in bucket 0 there is no split between heavy and light columns.
	if(this.vertSum.length == amountArray[0]){
	    throw new UnDetectableException("Auto axis detection failed.(Error code 2)\n");
	}

	// Walks up from the first most populated bucket to the first later bucket holding fewer than
	// one twelfth of that count; e.g. theMaxCount 60 needs a bucket with fewer than 5. Columns in
	// that bucket and above are kept.
	for(int i = 0; i < amountArray.length; i++){
	    if(flag == false){
		if(amountArray[i] == theMaxCount){//false at the beginning, true once the max value is met
		    flag = true;
		}
	    }
	    else{
		if(amountArray[i] < theMaxCount/12){
		    result_index = i;
		    break;
		}
	    }
	}

	// result_index stays 0 only when no such bucket follows the peak, because the flag is set at
	// least one bucket earlier.
	if(result_index == 0){
	    throw new UnDetectableException("Auto axis detection failed.(Error code 3)\n");
	}

	int total = 0;
	for(int i = result_index; i < amountArray.length; i++){
	    total += amountArray[i];
	}

	//for next step
	int result[] = new int[total];
	// vertSum >= less holds exactly when the bucket is at least result_index, so exactly total
	// indices are written, in ascending order.
	int less = result_index * divide;

	int k = 0;
	for(int i = 0; i < this.vertSum.length; i++){
	    if(this.vertSum[i] >= less){
		result[k] = i;
		k++;
	    }
	}

	return result;
    }

    /**
     * Returns the largest element, or 0 if none is positive or the array is empty.
     */
    private int intMax(int arr[]){
	int result = 0;

	for(int k = 0; k < arr.length; k++){
	    if(result < arr[k]){
		result = arr[k];
	    }
	}
	
	return result;
    }

    private int[] cutSmallRegion(int list[]){
	// Within each run of consecutive indices, the forward passes drop an index whose sum is below
	// half the largest sum seen so far, trimming the tail after a peak. The reverse passes do the
	// same from the end, trimming the head. The first index met in a run resets themax to 0, so it
	// is always kept. Example: run 5,6,7,8 with sums 90,300,100,40 keeps only 5 and 6.
	int prev = -1;
	int themax = 0;
	int the_number_to_be_cut = 0;

	// The counting pass and the copying pass use complementary tests, so their counts agree and
	// postercopy is filled exactly.
	for(int i = 0; i < list.length; i++){
	    if(list[i] - prev == 1){
		if(this.vertSum[list[i]] > themax){
		    themax = this.vertSum[list[i]];
		}
		else if(this.vertSum[list[i]] < themax / 2){
		    the_number_to_be_cut++;
		}
	    }
	    else{
		themax = 0;
	    }
	    prev = list[i];
	}

	int postercopy[] = new int[list.length - the_number_to_be_cut];

	int k = 0;
	prev = -1;
	themax = 0;
	for(int i = 0; i < list.length; i++){
	    if(list[i] - prev == 1){
		if(this.vertSum[list[i]] > themax){
		    postercopy[k] = list[i];
		    k++;
		    themax = this.vertSum[list[i]];
		}
		else if(this.vertSum[list[i]] >= themax / 2){
		    postercopy[k] = list[i];
		    k++;
		}
	    }
	    else{
		postercopy[k] = list[i];
		k++;
		themax = 0;
	    }
	    prev = list[i];
	}

	//reverse order
	prev = postercopy[postercopy.length-1];
	the_number_to_be_cut = 0;
	themax = 0;
	for(int i = postercopy.length-1; 0 <= i; i--){
	    // A gap left by an index dropped in the forward pass counts as a run break here.
	    if(prev - postercopy[i] == 1){
		if(this.vertSum[postercopy[i]] > themax){
		    themax = this.vertSum[postercopy[i]];
		}
		else if(this.vertSum[postercopy[i]] < themax / 2){
		    the_number_to_be_cut++;
		}
	    }
	    else{
		themax = 0;
	    }
	    prev = postercopy[i];
	}

	int result[] = new int[postercopy.length - the_number_to_be_cut];
	// Filling from the end keeps the result in ascending order.
	k = result.length-1;
	prev = postercopy[postercopy.length-1];
	themax = 0;

	for(int i = postercopy.length-1; 0 <= i; i--){
	    if(prev - postercopy[i] == 1){
		if(this.vertSum[postercopy[i]] > themax){
		    result[k] = postercopy[i];
		    themax = this.vertSum[postercopy[i]];
		    k--;
		}
		else if(this.vertSum[postercopy[i]] >= themax / 2){
		    result[k] = postercopy[i];
		    k--;
		}
	    }
	    else{
		result[k] = postercopy[i];
		themax = 0;
		k--;
	    }
	    prev = postercopy[i];
	}

	return result;
    }

    private int[][] deleteFromList(int list[]){
	int[][] copy = null;
	try{
	    // clone copies only the outer array, so the zeroed columns are also zeroed in imageArray;
	    // getIntersection therefore calls verticalLine before this.
	    copy = this.imageArray.clone();
	}
	catch(Throwable th){
	}
	for(int i = 0; i < list.length; i++){
	    for(int j = 0; j < copy[i].length; j++){		
		copy[list[i]][j] = 0;
	    }
	}
	return copy;
    }

    private int[][] offsetAndLength(int list[]){
	//array[i][0] = offset array[i][1] = length
	int total = 1;
	for(int i = 0; i < list.length-1; i++){
	    if(list[i]+1 != list[i+1]){
		total++;
	    }
	}

	//start image
	int[][] result = new int[total][2];
	int offset = list[0];
	result[0][0] = offset;
	int lengthSum = 1;
	int k = 1;

	for(int i = 0; i < list.length-1; i++){
	    if(list[i]+1 != list[i+1]){
		offset = list[i+1];
		//new start
		result[k-1][1] = lengthSum;
		result[k][0] = offset;
		k++;
		lengthSum = 1;
	    }
	    else{
		lengthSum++;
	    }
	}
	result[k-1][1] = lengthSum;

	return result;
    }

    private double[][] verticalLine(int list[][]){
	//not careful about over array
	double result[][] = new double[list.length][2];

	for(int i = 0; i < list.length; i++){
	    int copy[][] = new int[list[i][1]][this.imageArray[0].length];
	    // arraycopy places references to the run's columns of imageArray into copy, replacing the
	    // freshly allocated rows.
	    System.arraycopy(this.imageArray, list[i][0], copy, 0, list[i][1]);
	    // Swapping indices lets getab fit the first index against the second, x = a*y + b within
	    // the run; adding the offset to b moves it to full-image x.
	    double ab[] = this.getab(this.rotateleft(copy));
	    ab[1] += list[i][0];
	    result[i] = ab;
	}

	return result;
    }

    private int[][] rotateleft(int img[][]){
	// Swaps the two indices, ret[k][i] = img[i][k]; img must have at least one row.
	int ret[][] = new int[img[0].length][img.length];
	for(int i = 0; i < img.length; i++){
	    for(int k = 0; k < img[i].length; k++){
		ret[k][i] = img[i][k];
	    }
	}

	return ret;
    }

    private double[][] intersection(double hoz[], double vert[][]){
	//return result [][] deep = intersection, [][0] = x, [][1] = y
	double deep[][] = new double[vert.length][2];

	// Solves axis y = h0*x + h1 together with line x = v0*y + v1; e.g. hoz (0, 50) and vert (0,
	// 30) give the point (30, 50).
	for(int i = 0; i < vert.length; i++){
	    double x = (hoz[1]*vert[i][0] + vert[i][1]) / (1 - hoz[0] * vert[i][0]);
	    double y = (hoz[0] * vert[i][1] + hoz[1]) / (1 - hoz[0] * vert[i][0]);
	    deep[i][0] = x;
	    deep[i][1] = y;
	}

	return deep;
    }

    public double[][] getIntersection() throws UnDetectableException{
	// Background removal comes before detectCut fills vertSum, and verticalLine before
	// deleteFromList zeroes the line columns, so the horizontal fit sees only the axis.
	this.deleteIslands();
	this.smallOffset();

	int vList[];
	try{
	    vList = this.detectCut();//do not check its length
	}
	catch(UnDetectableException e){
	    throw new UnDetectableException(e.errMsg);
	}
	int realList[] = this.cutSmallRegion(vList);
	int list[][] = this.offsetAndLength(realList);

	double vert[][] = this.verticalLine(list);
	
	int axisOnly[][] = this.deleteFromList(realList);
	double hoz[] = this.getab(axisOnly);

	double deep[][] = this.intersection(hoz, vert);

	if(this.which == 'y'){
	    //x still show x-axis
	    for(int i = 0; i < deep.length; i++){
		// Undoes the constructor's rotation: a rotated point (p, q) maps back to source (width - 1
		// - q, p).
		double a = deep[i][0];
		deep[i][0] = this.imageArray[0].length - 1 - deep[i][1];
		deep[i][1] = a;
	    }
	}

	this.graphic.setRenderingHints(new RenderingHints(RenderingHints.KEY_ANTIALIASING,
							  RenderingHints.VALUE_ANTIALIAS_ON));
	if(this.which == 'x'){
	    //green for x axis
	    this.graphic.setPaint(Color.green);
	    // The axis spans the full first index and each line the full second index, all shifted by
	    // the 10-pixel border.
	    this.graphic.draw(new Line2D.Double(10,
						10 + hoz[1],
						this.imageArray.length + 10,//x
						10 + hoz[0] * this.imageArray.length + hoz[1]));//y
	    //blue for y axis
	    this.graphic.setPaint(Color.blue);
	    for(int i = 0; i < vert.length; i++){
		this.graphic.draw(new Line2D.Double(10 + vert[i][1],
						    10,
						    10 + vert[i][0] * this.imageArray[0].length + vert[i][1],
						    this.imageArray[0].length + 10));
	    }
	}
	else{
	    this.graphic.setPaint(Color.green);
	    // In 'y' mode rotated coordinates are mapped back the same way before drawing, so lines
	    // appear in the source orientation.
	    this.graphic.draw(new Line2D.Double(this.imageArray[0].length - 1 - hoz[1] + 10,
						10,
						this.imageArray[0].length - 1 - (hoz[0] *
										     this.imageArray.length +
										     hoz[1]) + 10,//x
						this.imageArray.length + 10));//y
	    //blue for y axis
	    this.graphic.setPaint(Color.blue);
	    for(int i = 0; i < vert.length; i++){
		this.graphic.draw(new Line2D.Double(this.imageArray[0].length + 10,
						    10 + vert[i][1],
						    10,
						    10 + vert[i][0] * this.imageArray[0].length + vert[i][1]));
	    }
	}
	String cordinate = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	this.graphic.setPaint(Color.red);
	Font font = new Font("Sans", Font.BOLD, 14);
	this.graphic.setFont(font);
	//no labels when there are more intersections than letters
	if(deep.length > cordinate.length())
	    return deep;

	if(this.which == 'x'){
	    for(int i = 0; i < deep.length; i++){
		this.graphic.drawString(cordinate.substring(i, i+1),
					(float)deep[i][0]+10,
					(float)deep[i][1]+10);
	    }
	}
	else{
	    // Letters are assigned from the last intersection backwards, which AutoAxisManager mirrors
	    // when turning a choice into an index.
	    for(int i = 0; i < deep.length; i++){
		this.graphic.drawString(cordinate.substring(i, i+1),
					(float)deep[deep.length-1-i][0]+10,
					(float)deep[deep.length-1-i][1]+10);
	    }
	}
			 
	return deep;
    }

    private void drawCharactor(Graphics2D g, String cha){
    }

    /**
     * Averages the three channels and inverts, so white gives 0 and black 255; alpha is ignored.
     */
    private int black(int codeint){
	Color color = new Color(codeint);
	return 255 - ((color.getRed() + color.getBlue() +color.getGreen())/3);
    }

    private void deleteIslands(){
    }

    private void smallOffset(){
	// Subtracts the background level from every value and clamps at 0, so only pixels darker than
	// the background keep weight.
	int average = this.smallavarage();
	for(int i = 0; i < this.imageArray.length; i++){
	    for(int j = 0; j < this.imageArray[i].length; j++){
		this.imageArray[i][j] = this.imageArray[i][j] - average;
		if(this.imageArray[i][j] < 0){
		    this.imageArray[i][j] = 0;
		}
	    }
	}
    }

    private int smallest(){
	// Starts at 255, the highest darkness value, which is also the result for an empty array.
	int min = 255;
	for(int i = 0; i < this.imageArray.length; i++){
	    for(int j = 0; j < this.imageArray[i].length; j++){
		if(min > this.imageArray[i][j]){
		    min = this.imageArray[i][j];
		}
	    }
	}

	return min;
    }

    private int smallavarage(){
	int min = 1000;
	int max = 0;
	for(int i = 0; i < this.imageArray.length; i++){
	    for(int j = 0; j < this.imageArray[i].length; j++){
		if(min > this.imageArray[i][j]){
		    min = this.imageArray[i][j];
		}
		if(max < this.imageArray[i][j]){
		    max = this.imageArray[i][j];
		}
	    }
	}

	// min + max / 2 adds half of max to min rather than averaging them; e.g. min 10 and max 200
	// give 110, and the values below 110 are averaged.
	int les = min + max / 2;
	int total = 0;
	int divide = 0;

	for(int i = 0; i < this.imageArray.length; i++){
	    for(int j = 0; j< this.imageArray[i].length; j++){
		if(les > this.imageArray[i][j]){
		    divide++;
		    total += this.imageArray[i][j];
		}
	    }
	}

	// With no value below the threshold the result is 0, so smallOffset subtracts nothing.
	if(divide != 0){
	    total /= divide;
	}

	return total;
    }

    private void blur(){}
}
