/*
 * Row view for one LocalUser in the block list: it shows the name and has Glide load the photo
 * URL, cropped to a circle, into the round image view.
 */
package droid.zaeem.xchat.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import droid.zaeem.xchat.R;
import droid.zaeem.xchat.db.LocalUser;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class BlockUserViewHolder extends BaseViewHolder<LocalUser> {

    /**
     * Field initializers run after the super constructor has inflated item_block_list, so these
     * lookups find the views.
     */
    private CircleImageView person_face = $(R.id.person_face);
    private TextView person_name = $(R.id.person_name);

    public BlockUserViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_block_list);
    }

    @Override
    public void setData(LocalUser data) {

        person_name.setText(data.getName());

        Glide.with(getContext())
                .load(data.getPhotoUrl())
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .into(person_face);

    }
}
