/*
 * Runs the tree viewer as a standalone window instead of an applet. main constructs the frame,
 * whose constructor creates the shared static painter and places it in a scroll pane. main then
 * builds a tree with TreeOfLifeMaker and hands its root to that painter before showing the window.
 * It first tries to read the first line of two local files, but the built-in sample strings
 * assigned afterwards are what the maker receives. Closing the window ends the JVM, both through
 * WindowCloser calling exitForm and through EXIT_ON_CLOSE.
 */
package treeViewer;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class testframe extends JFrame {

    private JScrollPane jScrollPane1;

    /**
     * Static so that main can reach it. Each testframe constructor replaces it with a new painter
     * made without arguments, so setRoot must be called after the frame is constructed, as main
     * does.
     */
    public static TreeOfLifePainter treeOfLifePainter;

    public testframe() {
        // Created before initComponents, which puts this painter into the scroll pane's viewport;
        // reversing the two would install the previous painter, or null, as the view.
        treeOfLifePainter = new TreeOfLifePainter();
        initComponents();
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jScrollPane1 = new JScrollPane();

        //======== this ========
        jScrollPane1.setViewportView(treeOfLifePainter);
        // Registers the listener that routes windowClosing to exitForm.
        addWindowListener(new WindowCloser(this));
        getContentPane().add(jScrollPane1, BorderLayout.CENTER);

        // pack sizes the frame to its contents' preferred sizes; main later overrides this with
        // setSize.
        pack();
    }//GEN-END:initComponents

    /**
     * Package-private so that WindowCloser can call it; it ignores the event and exits with status
     * 0.
     */
    final void exitForm(WindowEvent evt) {
        System.exit(0);
    }

    public static void main(String args[]) {
        testframe frame = new testframe();

        java.io.BufferedReader buffreadoftree;
        java.io.BufferedReader buffreadoflabels;
        String tree = "", labels = "";
        // The path is relative to the working directory, and only the first line is read; readLine
        // gives null for an empty file. Any failure, such as a missing file, is printed and leaves
        // tree as the empty string.
        try {
            java.io.File file = new java.io.File("treeViewer/chordates_tree");
            java.io.FileInputStream fis = new java.io.FileInputStream(file);
            buffreadoftree = new java.io.BufferedReader(new java.io.InputStreamReader(fis));
            tree = buffreadoftree.readLine();
            buffreadoftree.close();
        } catch (Exception ioe) {
            System.out.println("ioexception  " + ioe);
        }
        // Same pattern for the labels file; a failure here is printed with a different prefix, so
        // the two reads can be told apart in the output.
        try {

            java.io.File file = new java.io.File("treeViewer/chordates_labels");
            java.io.FileInputStream fis = new java.io.FileInputStream(file);
            buffreadoflabels = new java.io.BufferedReader(new java.io.InputStreamReader(fis));
            labels = buffreadoflabels.readLine();
            buffreadoflabels.close();
        } catch (Exception ioe) {
            System.out.println("ioexception2  " + ioe);
        }
        // the values read from the files are replaced by this built-in sample
        tree = "n:= [[1,10,13],[[1],6,14],[11,[2]],[15,12,[3]]]";
        // Passed as the maker's second argument, the same slot the applet fills from its labels
        // parameter.
        labels = "lables:=['brain','AL078621.19|Homo sapiens|bA395L14.5 (novel phosphoglucomutase)','AL109925.11|Homo sapiens|dJ534K7.1.2 (phosphoglucomutase 1 (isoform 2))','AL109925.11|Homo sapiens|dJ534K7.1.1 (phosphoglucomutase 1 (isoform 1))','Y13478.1|Homo sapiens|phosphoglucomutase-related protein','M83088.1|Homo sapiens|Human phosphoglucomutase 1 (PGM1) mRNA, complete cds.','L40933.1|Homo sapiens|phosphoglucomutase-related protein','S67989.1|Homo sapiens|phosphoglucomutase 1','BC008527.1|Mus musculus|RIKEN cDNA 2610020G18 gene','L11694.1|Rattus norvegicus|phosphoglucomutase','U20195.1|Rattus norvegicus|phosphoglucomutase','AF091607.1|Sus scrofa|phosphoglucomutase 1','AF091608.1|Sus scrofa|phosphoglucomutase 1','M97663.1|Oryctolagus cuniculus|phosphoglucomutase isoform1','M97664.1|Oryctolagus cuniculus|phosphoglucomutase isoform 2']:";
        // branches and internalnodes fill the maker's third and fourth arguments, matching the
        // applet's branches and internalNodes parameters; each holds a list of link strings.
        String branches = "branches:=[['http://trees.example:8080/testPages/showbranch.jsp?node=1&branch=1','http://trees.example:8080/testPages/showbranch.jsp?node=1&branch=2'],['http://trees.example:8080/testPages/showbranch.jsp?node=2&branch=1','http://trees.example:8080/testPages/showbranch.jsp?node=2&branch=2'],['http://trees.example:8080/testPages/showbranch.jsp?node=3&branch=1','http://trees.example:8080/testPages/showbranch.jsp?node=3&branch=2'],['http://trees.example:8080/testPages/showbranch.jsp?node=4&branch=1','http://trees.example:8080/testPages/showbranch.jsp?node=4&branch=2'],['http://trees.example:8080/testPages/showbranch.jsp?node=5&branch=1','http://trees.example:8080/testPages/showbranch.jsp?node=5&branch=2'],['http://trees.example:8080/testPages/showbranch.jsp?node=6&branch=1','http://trees.example:8080/testPages/showbranch.jsp?node=6&branch=2']]:";
        String internalnodes = "internalnodes:=['http://trees.example:8080/testPages/showinternal.jsp?node=1','http://trees.example:8080/testPages/showinternal.jsp?node=2','http://trees.example:8080/testPages/showinternal.jsp?node=3','http://trees.example:8080/testPages/showinternal.jsp?node=4','http://trees.example:8080/testPages/showinternal.jsp?node=5','http://trees.example:8080/testPages/showinternal.jsp?node=6']:";

        // larger sample tree, not used below
        String chordatesTree = "n := [[349, 386],[361, 555,556,557,[1]],[350, [2]],[3, 50],[64, 293],[65, 188],[[5], [6]],[61, 220],[194, 301],[55, 56],[203, 204],[221, [11]],[9, [12]],[[10], [13]],[196, 323],[193, 205],[222, [16]],[[15], [17]],[189, 195],[192, 304],[300, [20]],[223, 228],[313, [22]],[[21], [23]],[[19], [24]],[197, [25]],[[18], [26]],[[14], [27]],[[9], [28]],[60, [29]],[[8], [30]],[11, [31]],[[7], [32]],[[4], [33]],[103, [34]],[87, 287],[210, 211],[208,209],[[37], [38]],[378, 382],[367, 368],[149, [41]],[[40], [42]],[218, 312],[219, [44]],[48, 305],[190, [46]],[356, [47]],[49, [48]],[12, [49]],[[45], [50]],[224, [51]],[280, 281],[278, [53]],[276, 279],[[54], [55]],[277, [56]],[[52], [57]],[341, [58]],[[43], [59]],[[39], [60]],[[36], [61]],[359, 371],[89, 327],[286, 344],[158, [65]],[285, [66]],[225,288],[185, [68]],[[67], [69]],[328, [70]],[[64], [71],558,559],[35, 36],[290, 291],[292, [74]],[[73], [75]],[70, 71],[215, [77]],[58, 59],[391, [79]],[10, 322],[199, 200],[27, 198],[[82], [83]],[54, 296],[201, 202],[[85], [86]],[[84], [87]],[[81], [88]],[57, [89]],[[80], [90]],[156, [91]],[321, 348],[295, [93]],[357, [94]],[161, 226],[148, 303],[8,[97]],[358,560, [98]],[[96], 44,55,[99]],[22, [100]],[20, 21],[282, 314],[155, [103]],[274, [104]],[284, 289],[283, [106]],[377, [107]],[[105], [108]],[[102], [109]],[[101], [110]],[18, 302],[19, 157],[[112], [113]],[15, 16],[17, [115]],[[114], [116]],[315, 347],[26, [118]],[25, [119]],[23, 346],[294, [121]],[24, [122]],[[120], [123]],[[117], [124]],[[111], [125]],[[95], [126]],[[92], [127]],[[78], [128]],[[76], [129]],[[72], [130]],[[63], [131]],[[62], [132]],[40, 41],[400, [134]],[366, [135]],[394, 398],[38, 97],[[137], [138]],[395, 399],[298, [140]],[39, 98],[[141], [142]],[[139], [143]],[396, 397],[84, [145]],[37, [146]],[[144], [147]],[143, 212],[[148], [149]],[[136], [150]],[317, 318],[32, 96],[150, 151],[380, 381],[[154], [155]],[387, [156]],[109, [157]],[[153], [158]],[100, 101],[99, [160]],[373, [161]],[[159], [162]],[[152], [163]],[333, [164]],[336, 340],[362, [166]],[95, [167]],[83, 360],[331, 339],[88, [170]],[[169], [171]],[154, 337],[[172], [173]],[[168], [174]],[335, [175]],[[165], [176]],[147, 372],[91, [178]],[144, 145],[146, [180]],[[179], [181]],[[177], [182]],[80, 81],[82, [184]],[216, 217],[[185], [186]],[213, 214],[[187], [188]],[34, [189]],[76, 77],[68, 74],[206, [192]],[[191], [193]],[[190], [194]],[[183], [195]],[[151], [196]],[[133], [197]],[132, 133],[134, [199]],[136, 354],[104, [201]],[191, [202]],[92, 256],[267, 270],[257, 260],[[205], [206]],[[204], [207]],[240, 252],[251, 271],[[209], [210]],[[208], [211]],[237, [212]],[232, [213]],[248, 249],[235, [215]],[234, [216]],[245, 265],[247, 266],[[218], [219]],[244, 246],[262, [221]],[[220], [222]],[[217], [223]],[263, [224]],[[214], [225]],[[203], [226]],[[200], [227]],[351, 374],[105, [229]],[[228], [230]],[78, [231]],[153, [232]],[[198], [233]],[135, 311],[152, 369],[370, [236]],[[235], [237]],[297, [238]],[67, 79],[72, [240]],[73, [241]],[69, [242]],[162, 163],[207, [244]],[[243], [245]],[85, 86],[111, [247]],[29, [248]],[392, [249]],[186, 227],[383, 384],[5, [252]],[6, [253]],[[251], [254]],[[250], [255]],[325, 326],[364, 365],[7, 332],[[258], [259]],[393, [260]],[[257], [261]],[62, 63],[299, 345],[44, 52],[[264], [265]],[51, [266]],[[263], [267]],[53, 187],[275, [269]],[[268], [270]],[33, 338],[[271], [272]],[[262], [273]],[[256], [274]],[[246], [275]],[334, 353],[363, [277]],[388, 389],[390, [279]],[[278], [280]],[[276], [281]],[66, 75],[181, 183],[168, 172],[174, 178],[173, 175],[179, 180],[177, [288]],[170, [289]],[166, [290]],[[287], [291]],[167, 171],[164, 169],[[293], [294]],[[292], [295]],[[286], [296]],[[285], [297]],[176, [298]],[182, 184],[159, [300]],[[299], [301]],[[284], [302]],[106, 137],[141, [304]],[142, [305]],[[303], [306]],[43, 45],[138, 139],[107, [309]],[[308], [310]],[[307], [311]],[46, [312]],[[283], [313]],[306, 308],[307, [315]],[309, 310],[[316], [317]],[320, [318]],[93, 376],[375, [320]],[140, 385],[[321], [322]],[4, [323]],[342, 355],[330, [325]],[[324], [326]],[[319], [327]],[343, [328]],[379, [329]],[[314], [330]],[[282], [331]],[[239], [332]],[[234], [333]],[2, [334]],[[35], [335]],[108, 110],[31, 42],[30, [338]],[[337], [339]],[119, 126],[120, 129],[122, [342]],[114, 116],[123, 124],[115, [345]],[[344], [346]],[121, [347]],[118, [348]],[[343], [349]],[[341], [350]],[130, [351]],[90, [352]],[102, [353]],[128, [354]],[94, 112],[125, 127],[131, [357]],[[356], [358]],[113, [359]],[117, [360]],[[355], [361]],[160, [362]],[14, 352],[316, 319],[324, [365]],[28, [366]],[[364], [367]],[[363], [368]],[13, 1],[[369], [370]],[[340], [371]],[[336], [372]],[[3],[373]],[329, [374]]]:";

        // Uses the same four-argument constructor as the applet, but builds only one tree here and
        // uses its root directly, with no synthetic parent node.
        DefaultMutableTreeNode root1 = new TreeOfLifeMaker(tree, labels, branches, internalnodes).getRoot();
        System.out.println(" %%%%%%% treeRoot" + root1);

        // The painter is already the viewport view from the constructor, so giving it the root
        // here is enough for the tree to appear once the frame is shown.
        treeOfLifePainter.setRoot(root1);
        System.out.println("%%%%% treeOfLifePainter" + treeOfLifePainter);

        // setName sets the component name, not the window title.
        frame.setName("plants");
        // This fixed 499 by 499 size replaces the size chosen by pack in initComponents.
        frame.setSize(499, 499);
        // Closing already exits through WindowCloser; this close operation exits as well, so
        // either path ends the program.
        frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // Shown last, after the root is set, so the first paint already has the tree.
        frame.show();
    }
}
