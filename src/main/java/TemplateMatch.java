/**
 * Builds square circle templates of 0 and 255 pixels and scores a template against an image patch
 * of the same size using squared Pearson correlation.
 */
public class TemplateMatch {
  public static int[][] generateCircleTemplate(int r){
    // The grid is 2r+1 wide and centred at (r, r); pixels on or inside radius r are 0 and the rest
    // are 255.
    int[][] image = new int[2*r+1][2*r+1];
    for (int i = 0; i < 2*r+1; i++) {
      for (int j = 0; j < 2*r+1; j++) {
        if((r-i)*(r-i)+(r-j)*(r-j)<=r*r) {
          image[i][j] = 0;
        }
        else {
          image[i][j] = 255;
        }
      }
    }
    return image;
  }

  public static int[][] generateCircle2Template(int r){
    int[][] image = new int[2*r+1][2*r+1];
    for (int i = 0; i < 2*r+1; i++) {
      for (int j = 0; j < 2*r+1; j++) {
        // Marks only a ring whose squared distance lies in ((r-2)^2, r^2], about two pixels thick.
        if(((r-i)*(r-i)+(r-j)*(r-j)<=r*r)&&((r-i)*(r-i)+(r-j)*(r-j)>(r-2)*(r-2))) {
          image[i][j] = 0;
        }
        else {
          image[i][j] = 255;
        }
      }
    }
    return image;
  }

  /**
   * Loops over the template's dimensions, so the image must be at least as large as the template.
   */
  public static double CalcPRS(int[][] template, int[][] image) {
    int n = 0;
    double x = 0;
    double x2 = 0;
    double y = 0;
    double y2 = 0;
    double xy = 0;
    double PRS;

    for(int i = 0; i < template.length; i++ ) {
      for(int j = 0; j < template[i].length; j++) {
        n++;
        x += image[i][j];
        x2 += Math.pow(image[i][j], 2);
        y += template[i][j];
        y2 += Math.pow(template[i][j], 2);
        xy += template[i][j]*image[i][j];
      }
    }

    double r1 = n*xy-x*y;
    // Negative correlation scores 0 rather than a positive square.
    if(r1 < 0 ){
      PRS = 0;
    }
    else {
      PRS = r1*r1/Math.abs(n*y2-y*y)/Math.abs(n*x2-x*x);
    }
    // A uniform template or patch has zero variance, which gives 0/0; that result is reset to 0.
    if(Double.isNaN(PRS)) { PRS = 0;}

    if(Double.isNaN(PRS))System.out.println(PRS +", " + Math.abs(n*y2-y*y) +", " + Math.abs(n*x2-x*x) + ", " + n + ", " +x2 + ", " +x +", " +template.length);
    return PRS;
  }
}
