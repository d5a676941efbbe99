/*
 * Builds one combined tree from applet parameters and shows it in a scrolling painter when the
 * applet starts. start first copies four named parameters into fields. It then passes them to five
 * TreeOfLifeMaker instances with identical arguments and hangs each maker's root under a new
 * common root node. That common root goes to a TreeOfLifePainter, which becomes the viewport view
 * of a scroll pane created by initComponents. Because the content pane is cleared before
 * initComponents runs, each call of start leaves a single scroll pane on screen.
 */
package treeViewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JApplet;
import javax.swing.JScrollPane;
import javax.swing.border.MatteBorder;
import javax.swing.tree.DefaultMutableTreeNode;

public class TreeOfLifeViewer extends JApplet {

    static String sampleTree1 = "n := [[9,6],[1111111,[1]],[12,[2]],[5,[3]],[7,13],[10,[5]],[3,2],[[6],[7]],[[4],[8]],[14,15],[8,[10]],[17,16],[[11],[12]],[1,4],[18,[14]],[[13],[15]],[[9],[16]],[19,[17]],[99,100],[101,102],[[20],[19]],[[21],[18]]]";
    static String sampleTree2 = "n := [[222,44],[218,[1]],[[2],151],[200,[3]],[236,[4]],[82,203],[[5],[6]],[62,155],[231,[8]],[202,160],[232,67],[224,[11]],[[10],[12]],[139,112],[180,[14]],[164,[15]],[235,[16]],[[13],[17]],[[9],[18]],[161,213],[10,[20]],[214,143],[220,56],[[22],[23]],[216,[24]],[66,221],[176,211],[[26],[27]],[205, 173], [219, 65], [[29], [30]],[[28], [31]], [[25], [32]], [[21], [33]], [241, [34]], [223, 43], [193, 128], [[36], [37]], [233, [38]], [14, [39]], [228, 52], [215, [41]], [210, 3], [234, [43]], [[42], [44]], [[45], 42], [[40], [46]], [172, 71],[240, 239], [[48], [49]], [184, [50]], [159, 194], [[52], 57], [167, 206], [[54], 54], [226, 27], [207, 149], [[56], [57]], [[55], [58]], [[53], [59]], [230, 60], [171, 201], [[61], [62]], [237, [63]], [[60], [64]], [227, 26],[238, [66]], [94, 174], [153, 129], [4, 48], [119, [70]], [[69], [71]], [[68], [72]], [[67], [73]], [190, [74]], [191, [75]], [[65], [76]], [162, 136], [212, 46], [[78], [79]], [225, 72], [[81], 177], [[80], [82]], [182, [83]],[140, 208], [[85], 152], [217, 8], [[86], [87]], [229, 101], [145, 157], [[89], [90]], [[91], 41], [[88], [92]],[[84], [93]], [187, 69], [[95], 186], [83, 163], [185, [97]], [[96], [98]], [168, 11], [165, 63], [77, [101]], [86, 124], [[102], [103]], [[100], [104]], [209, 59], [135, [106]], [[107], 78], [148, 68], [[108], [109]], [109, 183], [146, 147], [[112], 36], [199, 127], [[114], 92], [[113], [115]], [181, 16], [[116], [117]], [126, 133], [[119], 23], [120, [120]], [[121], 53], [[122], 20], [[123], 50], [110, [124]], [192, [125]], [[126], 13],[198, 732222222], [[128], 70], [204, 51], [[129], [130]], [[127], [131]], [195, 170], [[133], 74], [[132], [134]], [[118], [135]], [[111], [136]], [[110], [137]], [[105], [138]], [[99], [139]], [[94], [140]], [[77], [141]], [[51], [142]], [[47], [143]], [[35], [144]], [[19], [145]], [[7], [146]]]:";
    static String sampleTree3 = "n := [[100, 104], [109, [1]], [[2], 119], [25, 58], [46, 62], [[5], 69], [77, 96], [76, 75], [[7], [8]], [82, 80], [[9], [10]], [74, [11]], [89, 94], [93, 28], [[14], 14], [26, 12], [29, 6], [[17], 13], [[16], [18]], [[19], 95], [[20], 85], [31, [21]], [[15], [22]], [[13], [23]], [[12], [24]], [[6], [25]], [87, 81], [[26], [27]], [[4], [28]], [[3], [29]], [114, 116], [[31], 106], [[30], [32]], [98, 102], [112, [34]]], [[33], [35]], [97, 103], [90, 8], [63, 65], [67, [39]], [64, [40]], [[41], 34], [68, 71], [[43], 39], [[42], [44]], [[38], [45]], [72, [46]], [101, 111], [[47], [48]], [115, [49]], [38, 2], [[50], [51]], [[37], [52]], [47, 45], [48, 43], [[54], [55]], [[56], 66], [35, [57]], [[58], 78], [[59], 10], [[60], 18], [110, [61]], [113, [62]], [33, [63]], [[53], [64]], [[36], [65]], [118, 105], [108, [67]], [[68], 120], [[69], 49], [15, 27], [92, 37], [86, 84], [[72], [73]], [79, 42], [[74], [75]], [73, 83], [36, [77]], [91, [78]], [[76], [79]], [[71], [80]], [88, [81]], [[70], [82]], [99, [83]], [[66], [84]]]";
    static String sampleTree4 = " n:= [[9,10],[[1],6],[11,[2]],[12,[3]]]:";
    static String sampleTree5 = " n:= [[1,5],[[1],3],[2,[2]],[5,6],[[3],[4]]]";
    static String sampleTree6 = " n:= [[7,8],[5,9],[2,6],[[1],1],[2,[2]],[[4],[5]],[[3],[6]]]";
    /**
     * These are placeholders until getParameters overwrites all four. Applet.getParameter returns
     * null for a parameter the page does not supply, so after start any of these may be null when
     * handed to TreeOfLifeMaker.
     */
    String treeString = " ", labels = " ", branches = " ", internalNodes = " ";
    TreeOfLifePainter tp;

    public void start() {

        Loading load = new Loading("initializing, this may take time, so be patient please! ");

        // Must come before the makers below, which read the four fields when they are constructed.
        getParameters();
        TreeOfLifeMaker toltm = new TreeOfLifeMaker(treeString, labels, branches, internalNodes);
        TreeOfLifeMaker toltm1 = new TreeOfLifeMaker(treeString, labels, branches, internalNodes);
        TreeOfLifeMaker toltm2 = new TreeOfLifeMaker(treeString, labels, branches, internalNodes);
        TreeOfLifeMaker toltm3 = new TreeOfLifeMaker(treeString, labels, branches, internalNodes);
        TreeOfLifeMaker toltm4 = new TreeOfLifeMaker(treeString, labels, branches, internalNodes);

        DefaultMutableTreeNode root1 = toltm.getRoot();
        DefaultMutableTreeNode root2 = toltm1.getRoot();
        DefaultMutableTreeNode root3 = toltm2.getRoot();
        DefaultMutableTreeNode root4 = toltm3.getRoot();
        DefaultMutableTreeNode root5 = toltm4.getRoot();

        DefaultMutableTreeNode treeRoot = new DefaultMutableTreeNode();
        // The synthetic root is the parent of all five parsed trees, so the painter receives them
        // as one tree under a single node; its NodeObject is built from a fixed integer rather
        // than from any parameter.
        treeRoot.setUserObject(new NodeObject(Integer.valueOf(9999)));
        // c is the insert index: the five inserts use positions 0 to 4 in turn, keeping the
        // children in the order root1 to root5, and c ends at 5, which is then printed.
        int c = 0;
        treeRoot.insert(root1, c++);
        treeRoot.insert(root2, c++);
        treeRoot.insert(root3, c++);
        treeRoot.insert(root4, c++);
        treeRoot.insert(root5, c++);

        System.out.println(" now      c = " + c);
        System.out.println("treeRoot  " + root1);

        // The painter receives the combined root and this applet; it is built before the old
        // components are removed, so the previous view stays in place while it is constructed.
        TreeOfLifePainter treeOfLifePainter = new TreeOfLifePainter(treeRoot,this);

        // start runs again when the page is shown again; the view built then replaces this one
        getContentPane().removeAll();
        initComponents();

        // jScrollPane1 only refers to the new pane after initComponents, so these settings must
        // follow it; with both policies set to ALWAYS, the bars show even when the content fits.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setViewportBorder(new MatteBorder(null));
        jScrollPane1.setDoubleBuffered(true);
        // Installing the painter as the viewport view is what puts the tree on screen; the scroll
        // pane then scrolls according to the painter's preferred size.
        jScrollPane1.setViewportView(treeOfLifePainter);
        jScrollPane1.setWheelScrollingEnabled(true);

    }

    /**
     * Creates a fresh scroll pane, stores it in jScrollPane1 and adds it at the centre of the
     * content pane, so the configuration in start applies to this new pane rather than an earlier
     * one.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jScrollPane1 = new JScrollPane();

        //======== this ========
        setForeground(new Color(204, 255, 204));

        //======== jScrollPane1 ========
        jScrollPane1.setMinimumSize(new Dimension(480, 480));
        getContentPane().add(jScrollPane1, BorderLayout.CENTER);

    }//GEN-END:initComponents

    /**
     * Reads the applet parameters named treeString, labels, branches and internalNodes into the
     * matching fields, replacing the placeholder values; an absent parameter yields null.
     */
    public void getParameters() {
        treeString = this.getParameter("treeString");
        labels = this.getParameter("labels");
        branches = this.getParameter("branches");
        internalNodes = this.getParameter("internalNodes");
    }

    /**
     * Assigned only by initComponents, so it is null until start has run once.
     */
    private JScrollPane jScrollPane1;
}
