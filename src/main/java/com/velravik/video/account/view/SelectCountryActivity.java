/*
 * Shows a single-choice list of countries and returns the one the user taps to the caller. On
 * create it reads the caller's current country and shows a list holding just that country. It then
 * asks the presenter for the full list, which arrives through showCountryCodeList and replaces the
 * rows. The countryCodes field always holds the list the rows were built from, so a tapped
 * position maps straight back to its CountryCode.
 */
package com.velravik.video.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.countrycode.CountryCodeResult;
import com.velravik.video.account.presenter.ISelectCountryPresenter;
import com.velravik.video.account.presenter.SelectCountryPresenterImpl;
import com.velravik.video.base.context.BaseActivity;
import com.momentum.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Country picker started for a result with the current CountryCode under "COUNTRYCODE"; the
 * picked one goes back under the same key with RESULT_OK.
 */
public class SelectCountryActivity extends BaseActivity implements ISelectCountryView {

    private ListView lvCountry;
    private CountryCode currentCode;
    /**
     * Kept in step with the adapter rows by showList; the click listener indexes into it by list
     * position.
     */
    private List<CountryCode> countryCodes = new ArrayList<CountryCode>();
    private ISelectCountryPresenter selectCountryPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        lvCountry = (ListView) findViewById(R.id.lv_country);
        ImageView imgTitleLeft = (ImageView) findViewById(R.id.img_titlebar_left);
        imgTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The pick goes back under the same key the caller used for the current country,
                // so the caller reads both the same way.
                data.putExtra("COUNTRYCODE", countryCodes.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Must be read before showDefaultList, which uses it both to build the first row and to
        // decide which row to check.
        currentCode = (CountryCode) getCurrentIntent().getSerializableExtra("COUNTRYCODE");
        showDefaultList();
        selectCountryPre = new SelectCountryPresenterImpl(this);
        // Until the presenter calls showCountryCodeList, only the passed-in country is listed.
        selectCountryPre.getCountryCodeList();
    }

    @Override
    public void showCountryCodeList(CountryCodeResult countryCodeResult) {
        showList(countryCodeResult.getCountryCodes());
    }

    /**
     * Until the list arrives, only the country the caller passed in is offered.
     */
    @Override
    public void showDefaultList() {
        List<CountryCode> codes = new ArrayList<CountryCode>();
        if (currentCode != null && currentCode.getRegionCode() != null) {
            codes.add(currentCode);
        }
        showList(codes);
    }

    /**
     * Rows show region and phone code only.
     */
    @Override
    public void showCountryFlagList() {
    }

    private void showList(List<CountryCode> codes) {
        countryCodes = codes;
        List<String> rows = new ArrayList<String>();
        // -1 means no row matches the current region, so nothing is checked; if several rows share
        // that region, the last one wins.
        int checked = -1;
        for (int i = 0; i < codes.size(); i++) {
            CountryCode code = codes.get(i);
            // A row is the region, two spaces, then "+" and the phone code; for example, region
            // "CN" with phone code "86" shows as "CN  +86".
            rows.add(code.getRegionCode() + "  +" + code.getPhoneCode());
            // Rows are matched to the current country by region code alone, not by phone code.
            if (currentCode != null && code.getRegionCode() != null && code.getRegionCode().equals(currentCode.getRegionCode())) {
                checked = i;
            }
        }
        lvCountry.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, rows));
        if (checked >= 0) {
            lvCountry.setItemChecked(checked, true);
        }
    }
}
