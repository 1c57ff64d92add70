/*
 * Reads three city JSON assets and fills the activity's cities, schools and hotSchools lists. It
 * then counts how many schools fall under each index letter. Last, it posts message 1 to the
 * activity's handler, which builds the list from this data. As a Runnable it can run off the
 * thread that owns the views.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.analysis.CityProductParser;
import mobile.framework.utils.bitmap.HighlightUtils;

class ChangeHometownLoadDataTask implements Runnable {
    final ChangeHometownActivity activity;

    ChangeHometownLoadDataTask(ChangeHometownActivity context){
        activity=context;
    }

    @Override
    public void run() {
        String hometownJson = HighlightUtils.readAsset(
                activity.getApplicationContext(), "city/city.json");
        String hotCityJson = HighlightUtils.readAsset(
                activity.getApplicationContext(), "city/hotcity.json");
        String homeProvinceJson = HighlightUtils.readAsset(
                activity.getApplicationContext(), "city/province.json");
        if (activity.parser != null) {
            activity.cities.addAll(activity.parser.parseProducts(homeProvinceJson));
            activity.schools.addAll(activity.parser.parseCities(hometownJson));

            activity.hotSchools.addAll(activity.parser.parseCities(hotCityJson));
            // Every type except 101 gets one extra fixed hot-city entry, with its ids and sort key
            // all set to 600.
            if(101 != activity.typeId){
                CityProductParser.CityItem chuguo = new CityProductParser.CityItem();
                chuguo.name = "海外";
                chuguo.cityId = "600";
                chuguo.proId = "600";
                chuguo.citySort = "600";

                activity.hotSchools.add(chuguo);
            }
        }
        if (activity.schools != null) {
            // This is called before the count below, which reads each school's getIndexLetter().
            activity.parser.indexCities(activity.schools);
            // Count entries per index letter for the section indexer
            activity.sectionPositions = new int[activity.letters.length];
            for (CityProductParser.CityItem school : activity.schools) {
                int index = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ"
                        .indexOf(school.getIndexLetter());
                // These are counts per letter, not start positions: three schools under "B" make
                // sectionPositions[2] equal 3.
                activity.sectionPositions[index]++;
            }

            // The message is sent last, after all lists and counts are filled, so the handler
            // builds the list from complete data.
            activity.handler.sendEmptyMessage(1);
        }
    }
}
