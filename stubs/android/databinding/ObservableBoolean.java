// Stand-in for the data-binding runtime's android.databinding.ObservableBoolean (not served):
// a boolean that notifies its observers (with field id 0) when set to a new value.
package android.databinding;

public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyPropertyChanged(0);
        }
    }
}
