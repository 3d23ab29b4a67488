// Stand-in for the support library's ActionBar: hides and shows the platform action bar.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** The platform bar has no public switch for its animation, so this does nothing. */
    public void setShowHideAnimationEnabled(boolean enabled) {
    }

    public void hide() {
        bar.hide();
    }

    public void show() {
        bar.show();
    }
}
