// Stand-in for the rate-this-app dialog library (d.a.b_2): the callback of one of its buttons.
package d.a;

import android.app.Dialog;

public interface c_2 {
    void a(Dialog dialog);
}
