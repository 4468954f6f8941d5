/*
 * Shows a NotificationData record as a popup dialog that cannot be cancelled, with its layout
 * filled by data binding. newInstance stores the record in the arguments, onCreate reads it back
 * into a field, and onViewCreated binds it, wires the dismiss button and uses the record's type to
 * pick which of the image, header and banner views to show. Images load through Picasso, and each
 * image view is made visible only from the load's success callback, so a failed or null image
 * leaves it hidden.
 */
package com.lornelor.smarthunter.smarthunter.dialogmodal;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornelor.smarthunter.smarthunter.R;
import com.lornelor.smarthunter.smarthunter.databinding.DialogRejectionModalBinding;
import com.lornelor.smarthunter.smarthunter.pushnotification.NotificationData;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * {@link DialogFragment} subclass to display modal ui.
 */
public class DialogModalFragment extends DialogFragment {

    /**
     * Key under which the record travels in the fragment arguments; newInstance writes it and
     * collectData reads it.
     */
    private static final String ARG_DATA = "DialogModalFragment_data";
    /**
     * Set only by collectData from the arguments; it stays null when the arguments lack the key,
     * and the click handler checks for that.
     */
    private NotificationData dialogModal;
    /**
     * Created in onCreateView and used by onViewCreated and both image loaders, so it is only
     * usable once the view exists.
     */
    private DialogRejectionModalBinding binding;


    public DialogModalFragment() {
        // Required empty public constructor
    }

    public static DialogFragment newInstance(NotificationData dialogModal) {
        DialogModalFragment fragment = new DialogModalFragment();
        Bundle args = new Bundle();
        // The record goes into the arguments rather than a field so it survives the system
        // recreating the fragment; putSerializable requires NotificationData to be Serializable.
        args.putSerializable(ARG_DATA, dialogModal);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collectData();
    }

    /**
     * Method to collect passed data to fragment
     * **/
    private void collectData()
    {
        try
        {
            Bundle bundle = getArguments();
            // Both checks let a fragment built without newInstance start with a null record
            // instead of failing here.
            if(bundle != null && bundle.containsKey(ARG_DATA))
            {
                dialogModal = (NotificationData) bundle.getSerializable(ARG_DATA);
            }
        }
        catch (Exception ex) {ex.printStackTrace();}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_rejection_modal, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try
        {
            binding.setData(dialogModal);
            binding.dismiss.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The dialog closes first; for the type checked below, the host activity is
                    // then finished too, so the user leaves that screen.
                    DialogModalFragment.this.dismiss();
                    if(dialogModal != null)
                    {
                        //Type 0 is No Internet Connection notification
                        if(dialogModal.getType() == 0)
                        {
                            getActivity().finish();
                        }
                    }
                }
            });
            // Back presses and outside taps no longer close the dialog, so the dismiss button is
            // the only way out.
            setCancelable(false);
            // A transparent window background keeps the default dialog frame from being drawn
            // behind the inflated layout.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            //Type 4 is winner notification
            if (dialogModal.getType() == 4) {
                displayWinnerImage(dialogModal.getImage());
            }
            //Type 5 is General Notification with Image or Banner
            else if (dialogModal.getType() == 5) {
                displayBannerImage(dialogModal.getImage());
            }
            else {
                // Any other type shows only the bound text; GONE removes all three image areas
                // from the layout rather than leaving blank space.
                binding.image.setVisibility(View.GONE);
                binding.headerView.setVisibility(View.GONE);
                binding.banner.setVisibility(View.GONE);
            }
        }
        catch (Exception ex) {ex.printStackTrace();}
    }

    private void ReturnStatusDialogModalFragment(){}

    /*** Method to display banner image ******/
    private void displayBannerImage(String bannerUrl) {
        try {
            // A banner never shares the dialog with the winner image or its header, so both are
            // hidden before the load starts.
            binding.image.setVisibility(View.GONE);
            binding.headerView.setVisibility(View.GONE);

            if (bannerUrl != null)
                //Load Banner image using Picasso library
                Picasso.get().load(bannerUrl).into(binding.banner, new Callback() {
                    @Override
                    public void onSuccess() {
                        binding.banner.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e)
                    {
                        binding.banner.setVisibility(View.GONE);
                    }
                });
                else
                binding.banner.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*** Method to display winner image ******/
    private void displayWinnerImage(String imageUrl) {
        try {
            // The banner is hidden up front; the image and header appear together only after the
            // image loads, and are hidden together on error or a null URL.
            binding.banner.setVisibility(View.GONE);

            if (imageUrl != null)
                //Load winner image using Picasso library
                Picasso.get().load(imageUrl).into(binding.image, new Callback() {
                    @Override
                    public void onSuccess() {
                        binding.image.setVisibility(View.VISIBLE);
                        binding.headerView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {
                        binding.image.setVisibility(View.GONE);
                        binding.headerView.setVisibility(View.GONE);
                    }
                });
            else {
                binding.image.setVisibility(View.GONE);
                binding.headerView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
