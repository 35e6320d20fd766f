/*
 * Turns each hospital entry into a list row that shows its logo, scrolling name and address, plus
 * three icons that dial the hospital, open driving directions, or open HospitalsSituationActivity.
 * getView inflates or reuses a row, fills it from the entry at that position, and attaches click
 * listeners. Those listeners pick the phone number, coordinates and hospital name by row position
 * rather than reading them from the entry, so rows 0 to 2 must stay in the order the caller adds
 * the hospitals.
 */
package com.quanovan.dengue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CurrentHospitalsAdapter extends ArrayAdapter<CurrentHospitalsClass> {

    public CurrentHospitalsAdapter(Context context, ArrayList<CurrentHospitalsClass> list) {
        // Resource id 0 is passed because getView inflates its own row layout and never relies on
        // the base adapter's default view creation.
        super(context, 0, list);
        mContext = context;
        hospitalsList = list;
    }

    private Context mContext;
    private List<CurrentHospitalsClass> hospitalsList;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // Inflating with attachToRoot false lets the ListView add the row itself; reused rows
            // skip this step and are only refilled below.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.single_item_current_hospitals_situtation, parent, false);
        }

        // Get the data item for this position
        final CurrentHospitalsClass currentHospital = hospitalsList.get(position);

        //Logo
        ImageView logoImageView = (ImageView) convertView.findViewById(R.id.logoImageView);
        logoImageView.setImageResource(currentHospital.getmImageDrawable());

        //Header
        TextView hospHeaderTextView = (TextView) convertView.findViewById(R.id.hospNameTextView);
        // Marquee ellipsizing scrolls a long name only while the view is single-line and selected,
        // which is why all three calls come before setText.
        hospHeaderTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        hospHeaderTextView.setSingleLine(true);
        hospHeaderTextView.setSelected(true);
        hospHeaderTextView.setText(currentHospital.getmName());

        //Sub Header
        TextView subHeaderTextView = (TextView) convertView.findViewById(R.id.subHeaderTextView);
        subHeaderTextView.setText(currentHospital.getmSubHeader());

        //LAndLine
        ImageView landLineImageView = (ImageView) convertView.findViewById(R.id.landLineImageView);
        landLineImageView.setImageResource(currentHospital.getmLandline());
        // Listeners are set on every call, so a recycled row replaces the previous position's
        // listener with one that captures the current position.
        landLineImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number = null;
                if(position == 0){
                    number = "tel:0519290321";
                }
                else if(position == 1){
                    number = "tel:0519290102";
                }
                else if(position == 2){
                    number = "tel:0515556311";
                }
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(number));
                mContext.startActivity(intent);
            }
        });

        //Directions
        ImageView directionImageView = (ImageView) convertView.findViewById(R.id.directionImageView);
        // The coordinates come from the row position below.
        directionImageView.setImageResource(currentHospital.getmDirections());
        directionImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String latitude = null, longitude = null;
                if(position == 0){
                    latitude = "33.640686";
                    longitude = "73.056977";

                }
                else if(position == 1){
                    latitude = "33.626989";
                    longitude = "73.071290";
                }
                else if(position == 2){
                    latitude = "33.612598";
                    longitude = "73.053134";
                }

                // The row's coordinates become the destination (daddr) of a maps URL.
                String url = "http://maps.google.com/maps?daddr=" + latitude + "," + longitude;
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                // Setting the package sends the intent only to the app with that package name
                // rather than offering a chooser.
                intent.setPackage("com.google.android.apps.maps");
                mContext.startActivity(intent);

            }
        });

        //Details
        ImageView detailsImageView = (ImageView) convertView.findViewById(R.id.detailsImageView);
        detailsImageView.setImageResource(currentHospital.getmDetails());
        detailsImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(position == 0){
                    Intent i = new Intent(getContext(), HospitalsSituationActivity.class);
                    // The extra carries the same string resource the list used for this hospital's
                    // name; HospitalsSituationActivity uses it both as the heading and as the
                    // child key of its database node.
                    i.putExtra("hospName", getContext().getResources().getString(R.string.hospital_holy_family));
                    getContext().startActivity(i);
                }

                else if(position == 1){
                    Intent i = new Intent(getContext(), HospitalsSituationActivity.class);
                    i.putExtra("hospName", getContext().getResources().getString(R.string.hospital_benazir_bhutto));
                    getContext().startActivity(i);
                }

                else if(position == 2){
                    Intent i = new Intent(getContext(), HospitalsSituationActivity.class);
                    i.putExtra("hospName", getContext().getResources().getString(R.string.hospital_dhq));
                    getContext().startActivity(i);
                }

            }
        });


        return convertView;
    }


    String hospitalName;
}
