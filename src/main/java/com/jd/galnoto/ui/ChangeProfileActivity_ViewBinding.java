/*
 * Connects ChangeProfileActivity's avatar image and nickname text to the inflated layout and
 * routes taps on the avatar and nickname rows to its onClick. The parent binding runs first, then
 * the views are looked up by id and the two row views are kept so unbind can remove their
 * listeners. unbind clears the fields and listeners, then calls the parent last.
 */
package com.jd.galnoto.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.NewBaseActivity_ViewBinding;

public class ChangeProfileActivity_ViewBinding extends NewBaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; its null value is how a repeated unbind is
     * detected.
     */
    private ChangeProfileActivity target;

    private View viewAvatarRl;

    private View viewNicknameRl;

    public ChangeProfileActivity_ViewBinding(ChangeProfileActivity target) {
        // Uses the window's decor view as the search root, so the content layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeProfileActivity_ViewBinding(final ChangeProfileActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the id is absent from the layout or the view is not of the requested type.
        target.nickname_tv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname_tv'", TextView.class);
        target.avatar_sdv = Utils.findRequiredViewAsType(source, R.id.avatar_sdv, "field 'avatar_sdv'", ImageView.class);
        viewAvatarRl = Utils.findRequiredView(source, R.id.avatar_rl, "method 'onClick'");
        // Butter Knife's debouncing listener drops rapid repeated clicks before calling the
        // activity.
        viewAvatarRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewNicknameRl = Utils.findRequiredView(source, R.id.nickname_rl, "method 'onClick'");
        viewNicknameRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChangeProfileActivity target = this.target;
        if (target == null) {
            // A second unbind is an error, not a no-op.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so any later call fails the check above.
        this.target = null;

        target.nickname_tv = null;
        target.avatar_sdv = null;

        viewAvatarRl.setOnClickListener(null);
        viewAvatarRl = null;
        viewNicknameRl.setOnClickListener(null);
        viewNicknameRl = null;

        // The parent is unbound last, the reverse of the constructor.
        super.unbind();
    }
}
