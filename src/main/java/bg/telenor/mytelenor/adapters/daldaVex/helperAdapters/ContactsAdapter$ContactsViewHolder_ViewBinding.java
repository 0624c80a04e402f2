/*
 * Looks up the four views of a contact row by their ids and stores them in the holder's fields,
 * then clears them again on unbind. The constructor does all lookups at once, and unbind must come
 * after it and only once.
 */
package bg.telenor.mytelenor.adapters.daldaVex.helperAdapters;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import bg.telenor.mytelenor.R;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

public class ContactsAdapter$ContactsViewHolder_ViewBinding implements Unbinder {
  private ContactsAdapter.ContactsViewHolder target;

  public ContactsAdapter$ContactsViewHolder_ViewBinding(ContactsAdapter.ContactsViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only labels the error Butterknife raises when the row lacks this id or
    // the view found has another type.
    target.mIvContactIcon = Utils.findRequiredViewAsType(source, R.id.ivContactIcon, "field 'mIvContactIcon'", SimpleDraweeView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvContactTitle, "field 'mTvTitle'", TextView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tvContactText, "field 'mTvText'", TextView.class);
    target.mTvAdditionalText = Utils.findRequiredViewAsType(source, R.id.tvContactAdditionalText, "field 'mTvAdditionalText'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactsAdapter.ContactsViewHolder target = this.target;
    // A second unbind finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvContactIcon = null;
    target.mTvTitle = null;
    target.mTvText = null;
    target.mTvAdditionalText = null;
  }
}
