/*
 * Maps request parameter names to query column names and turns those request parameters into
 * MyBatis-Plus conditions. fomarQueryWrapper walks every constant, reads the parameter named by
 * its id and adds an equality filter on the column named by its meaning, except that izYear
 * becomes a date range and izSimilarity is skipped. The fields are mutable, so the setters change
 * the single shared constant for every later caller.
 */
package cn.priroto.xiaoyao.ocr.util;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

public enum SearchConfigEnum {

    PROJECT("izproject", "projectIdName"),
    FILED2("izfiled2", "field2"),
    FILED6("izfield6", "field6"),
    FILED3("izfield3", "field3"),
    FIELD4("iztaskrrom", "field4"),
    FIELD16("iztaskstatus", "field16"),
    PROCINCE("izvisitpro", "releaseprovince"),
    FIELD5("izfirm", "field5"),
    FIELD9("izproductname", "field9"),
    FIELD17("izfield17", "field17"),
    UPUSERSEARCH("izUpuser","upName"),
    PLANSEARCH("izPlan","planName"),
    SIMISEARCH("izSimilarity","pictureresult"),
    CLASSISEARCH("izShow","classificationid"),
    YEARSEARCH("izYear","upTime"),
    TYPESEARCH("izPicturetype","pictureclassid"),
    AREASEARCH("izArea","releaseArea"),
    /**
     * Shares the upTime column with YEARSEARCH but is matched by plain equality, since only the
     * exact id izYear gets range handling.
     */
    THREEWEEKdd("izYeardddd","upTime");




    private String id;

    private String meaning;

    SearchConfigEnum(String id, String meaning) {
        this.id = id;
        this.meaning = meaning;
    }

    /**
     * Returns the column for the first constant whose id equals the argument, or null when none
     * matches, including for a null id.
     */
    public static String getName(String id){
        for (SearchConfigEnum c: SearchConfigEnum.values()){
            if(c.getId().equals(id)){
                return c.meaning;
            }
        }
        return null;
    }

    public String getId() {
        return id;
    }

    /**
     * Changing an id here alters what getName and fomarQueryWrapper match for the whole
     * application.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }


    /**
     * Adds conditions to queryWrapper in constant declaration order; blank or missing parameters
     * add nothing.
     */
    public static void fomarQueryWrapper(HttpServletRequest req, QueryWrapper queryWrapper){
        for (SearchConfigEnum config : SearchConfigEnum.values()) {
            // izSimilarity is never turned into a condition, even when the parameter is present.
            if(!(config.getId().equals("izSimilarity"))) {
                String searchvalue = req.getParameter(config.getId());
                if (StringUtils.isNotBlank(searchvalue)) {
                    if (config.getId().equals("izYear")) {
                        // Expects exactly two parts, start then end, each in yyyy-MM-dd HH:mm:ss
                        // form; any other part count is ignored silently.
                        String[] year = searchvalue.split(",");
                        if (year.length == 2) {
                            // A new formatter per call, because SimpleDateFormat is not safe to
                            // share across threads.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date start;
                            Date end;
                            try {
                                start = sdf.parse(year[0]);
                                end = sdf.parse(year[1]);
                            } catch (ParseException e) {
                                // An unparsable bound drops only this parameter; the loop goes on
                                // to the remaining constants.
                                continue;
                            }
                            // Both bounds are inclusive, so rows equal to either the start or the
                            // end timestamp match.
                            queryWrapper.ge(config.getMeaning(), start);
                            queryWrapper.le(config.getMeaning(), end);
                        }
                    } else {
                        // Every other parameter is compared as a raw string against its column.
                        queryWrapper.eq(config.getMeaning(), searchvalue);
                    }
                }
            }
        }
    }

}
