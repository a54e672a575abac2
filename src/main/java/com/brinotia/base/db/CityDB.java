package com.brinotia.base.db;

import com.brinotia.base.model.CityModel;

/**
 * The bundled cities with their area codes.
 */
public class CityDB {
    private static final String[][] CITIES = {
            {"北京", "110100"}, {"天津", "120100"}, {"上海", "310100"}, {"重庆", "500100"},
            {"广州", "440100"}, {"深圳", "440300"}, {"杭州", "330100"}, {"南京", "320100"},
            {"武汉", "420100"}, {"成都", "510100"}, {"西安", "610100"}, {"长沙", "430100"},
    };

    /**
     * The city with this name, or null when it is not in the list.
     */
    public static CityModel findCityDetail(String city) {
        for (String[] row : CITIES) {
            if (row[0].equals(city)) {
                return new CityModel(row[1]);
            }
        }
        return null;
    }
}
