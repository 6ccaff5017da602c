/*
 * Binds one place-name string to the address text view of a location info layout. setAddress
 * stores the string and sets bit 1, invalidateAll sets bit 2, and executeBindings writes the text
 * when either bit is set. Nothing is observed, so there are no observer registrations and
 * onFieldChange returns false for every call.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

public class LocationInfoBinding
  extends MapInfoBinding
{
  @androidx.annotation.Nullable
  public static final IncludedLayouts includedLayouts = null;
  @androidx.annotation.Nullable
  public static final SparseIntArray viewIds = new SparseIntArray();
  // Bits: 1 = placeName, 2 = full rebind
  public long dirtyFlags = -1L;
  
  static
  {
    // Slots 2 and 3 hold the inner layout and map icon; they carry no binding expression and are
    // only passed to the superclass.
    viewIds.put(R.id.location_info_layout, 2);
    viewIds.put(R.id.mapIcon, 3);
  }
  
  public LocationInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // Local field count 0 because this binding observes no LiveData or observable fields.
    super(bindingComponent, root, 0, (ConstraintLayout)bindings[0], (ConstraintLayout)bindings[2], (SETextView)bindings[1], (ImageView)bindings[3]);
    mapInfoLayout.setTag(null);
    addressText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void setAddress(@androidx.annotation.Nullable String placeName)
  {
    mAddress = placeName;
    synchronized (this)
    {
      this.dirtyFlags |= 1L;
    }
    // Notifies under BR.placeName, the same id setVariable accepts, even though the setter is
    // named setAddress.
    notifyPropertyChanged(BR.placeName);
    super.requestRebind();
  }
  
  @Override
  public void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    String address = this.mAddress;
    // Mask 3 is placeName or full rebind. Right after construction dirtyFlags is 2, so the text is
    // set from mAddress, which is null until setAddress runs.
    if ((dirtyFlags & 3L) != 0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(addressText, address);
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (dirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      dirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No observables are registered, so no field change ever needs a rebind.
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)
  {
    if (BR.placeName == variableId)
    {
      setAddress((String)variable);
      return true;
    }
    return false;
  }
  
  public LocationInfoBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root)
  {
    // mapBindings gathers the layout's 4 views into the array unpacked by the other constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
  }
}
