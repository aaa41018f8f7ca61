// Stand-in for AndroidAutoSize's settings (me.jessyan.autosize), which no registry here serves: holds the
// design size the screens are drawn for. The real library scales each screen to it through a start-up
// hook of its own that the app never names; the stand-in leaves sizes as Android gives them.
package me.jessyan.autosize;

public class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private int designWidthInDp;
    private int designHeightInDp;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
        return this;
    }

    public AutoSizeConfig setDesignHeightInDp(int designHeightInDp) {
        this.designHeightInDp = designHeightInDp;
        return this;
    }
}
