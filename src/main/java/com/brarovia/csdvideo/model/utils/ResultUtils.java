/*
 * Turns JSON response text into the app's model objects. Two generic methods read an envelope that
 * takes its status code from "retCode" or "msg" and its flag from "retMsg" or "result", then hand
 * the payload to Gson to fill a class the caller names, either as one object or as a list. The
 * other methods copy named keys from a "data" object or array into Teacher, VideoDetail, User,
 * VideoCourse, BuyCourse, Video and Balance beans by hand, with one setter call per key that is
 * present and not JSON null. The methods share no state, so they can be called in any order. Every
 * one returns null for null input or input under three characters, but they differ on later
 * failures, as noted at each method.
 */
package com.brarovia.csdvideo.model.utils;

import android.util.Log;

import com.brarovia.csdvideo.model.bean.Balance;
import com.brarovia.csdvideo.model.bean.BuyCourse;
import com.brarovia.csdvideo.model.bean.Result;
import com.brarovia.csdvideo.model.bean.Teacher;
import com.brarovia.csdvideo.model.bean.User;
import com.brarovia.csdvideo.model.bean.Video;
import com.brarovia.csdvideo.model.bean.VideoCourse;
import com.brarovia.csdvideo.model.bean.VideoDetail;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields. Each call parses its input afresh and builds new result
 * objects.
 */
public class ResultUtils {


    /**
     * Parses an envelope object and maps its payload onto cls with Gson. If "retData" is present
     * and not JSON null, only that inner object is mapped. Otherwise the whole top-level object is
     * mapped. The method returns null on short input and on any exception, so a caller gets a
     * Result only when parsing and mapping both succeed.
     */
    public static <T> Result getResultFromJson(String jsonStr, Class<T> cls) {
        Result result = new Result();
        JSONObject object;
        try {
            // Three characters is the shortest input that passes. The text "{}" has length 2 and
            // gives null here without being parsed, while "{ }" passes and gives a Result whose
            // payload Gson built from an empty object.
            if (jsonStr != null && !jsonStr.isEmpty() &&
                    jsonStr.length() >= 3) {
                object = new JSONObject(jsonStr);
                // A "retCode" key wins over "msg". org.json's getInt also accepts numeric strings,
                // so "200" gives 200. A value such as "ok" under either key throws, and the method
                // then returns null instead of a Result without a code.
                if (!object.isNull("retCode")) {
                    result.setRetCode(object.getInt("retCode"));
                } else if (!object.isNull("msg")) {
                    result.setRetCode(object.getInt("msg"));
                }

                // getBoolean accepts a JSON boolean or the strings "true" and "false" in any case.
                // Any other value, such as 1, throws and makes the whole method return null.
                if (!object.isNull("retMsg")) {
                    result.setRetMsg(object.getBoolean("retMsg"));
                } else if (!object.isNull("result")) {
                    result.setRetMsg(object.getBoolean("result"));
                }

                // getJSONObject throws when "retData" holds an array or a plain value. For array
                // payloads, getListResultFromJson handles that shape.
                if (!object.isNull("retData")) {
                    JSONObject retData = object.getJSONObject("retData");
                    if (retData != null) {
                        // Writes the payload text to the log at error level under the tag "Utils"
                        // on every successful read.
                        Log.e("Utils", "jsonRetData="+retData);
                        Gson gson = new Gson();
                        result.setRetData(gson.fromJson(retData.toString(), cls));
                    }
                } else {
                    // With no usable "retData", the top-level object itself is the payload.
                    // Envelope keys such as "retCode" are then also offered to cls, and Gson fills
                    // any field of that name.
                    Log.e("Utils", "jsonRetData="+object);
                    Gson gson = new Gson();
                    result.setRetData(gson.fromJson(object.toString(), cls));
                }
            } else {
                return null;
            }

        } catch (Exception e) {
            // Catches every exception, Gson's parse errors included. The caller therefore sees the
            // same null for bad JSON, a wrong value type and input that is too short.
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Copies the "data" object's keys into a Teacher, then reads "following" and "follower" from
     * the nested "follow_state" object. It returns null only for short input. On a JSON error it
     * returns the Teacher with whatever fields were set before the failure.
     */
    public static Teacher getTeacher(String jsonStr) {
        Teacher teacher = null;
        JSONObject object = null;
        try {
            // When this guard fails, teacher is still null and the method falls through to return
            // null.
            if (jsonStr != null && !jsonStr.isEmpty() &&
                    jsonStr.length() >= 3) {
                // The Teacher is built before parsing. Malformed text therefore returns an empty
                // Teacher, not null, and callers must not treat a non-null result as proof of a
                // good response.
                teacher = new Teacher();
                object = new JSONObject(jsonStr);
                // A missing or null "data" throws here, so the result is an empty Teacher.
                JSONObject data_jo = object.getJSONObject("data");
                // isNull is true both for an absent key and for JSON null, so such fields keep
                // whatever the bean starts with. getString returns numbers as their text, so 5
                // becomes "5".
                if (!data_jo.isNull("id")) {
                    teacher.setId(data_jo.getString("id"));
                }
                if (!data_jo.isNull("uid")) {
                    teacher.setUid(data_jo.getString("uid"));
                }
                if (!data_jo.isNull("name")) {
                    teacher.setName(data_jo.getString("name"));
                }
                if (!data_jo.isNull("subject_category")) {
                    teacher.setSubject_category(data_jo.getString("subject_category"));
                }
                if (!data_jo.isNull("teacher_age")) {
                    teacher.setTeacher_age(data_jo.getString("teacher_age"));
                }
                if (!data_jo.isNull("label")) {
                    teacher.setLabel(data_jo.getString("label"));
                }
                if (!data_jo.isNull("inro")) {
                    teacher.setInro(data_jo.getString("inro"));
                }
                if (!data_jo.isNull("head_id")) {
                    teacher.setHead_id(data_jo.getString("head_id"));
                }
                if (!data_jo.isNull("title")) {
                    teacher.setTitle(data_jo.getString("title"));
                }
                if (!data_jo.isNull("high_school")) {
                    teacher.setHigh_school(data_jo.getString("high_school"));
                }
                if (!data_jo.isNull("graduate_school")) {
                    teacher.setGraduate_school(data_jo.getString("graduate_school"));
                }
                if (!data_jo.isNull("teach_way")) {
                    teacher.setTeach_way(data_jo.getString("teach_way"));
                }
                // JSON keys are case-sensitive, so only a key spelled exactly "Teach_areas" fills
                // this field.
                if (!data_jo.isNull("Teach_areas")) {
                    teacher.setTeach_areas(data_jo.getString("Teach_areas"));
                }
                if (!data_jo.isNull("teach_evaluation")) {
                    teacher.setTeach_evaluation(data_jo.getString("teach_evaluation"));
                }
                if (!data_jo.isNull("teacher_schedule")) {
                    teacher.setTeacher_schedule(data_jo.getString("teacher_schedule"));
                }
                if (!data_jo.isNull("course_count")) {
                    teacher.setCourse_count(data_jo.getString("course_count"));
                }
                if (!data_jo.isNull("reservation_count")) {
                    teacher.setReservation_count(data_jo.getString("reservation_count"));
                }
                if (!data_jo.isNull("review_count")) {
                    teacher.setReview_count(data_jo.getString("review_count"));
                }
                if (!data_jo.isNull("views")) {
                    teacher.setViews(data_jo.getString("views"));
                }
                if (!data_jo.isNull("is_del")) {
                    teacher.setIs_del(data_jo.getString("is_del"));
                }
                if (!data_jo.isNull("ctime")) {
                    teacher.setCtime(data_jo.getString("ctime"));
                }
                if (!data_jo.isNull("headimg")) {
                    teacher.setHeadimg(data_jo.getString("headimg"));
                }

                // "follow_state" is read after every "data" field. If it is missing, the exception
                // leaves all the earlier fields set and only following and follower unset.
                JSONObject follow_state_jo = data_jo.getJSONObject("follow_state");
                if (!follow_state_jo.isNull("following")) {
                    teacher.setFollowing(follow_state_jo.getString("following"));
                }
                if (!follow_state_jo.isNull("follower")) {
                    teacher.setFollower(follow_state_jo.getString("follower"));
                }

            }
        } catch (JSONException e) {
            // Only JSONException is caught here. Any other exception thrown while filling the bean
            // reaches the caller.
            e.printStackTrace();
            return teacher;
        }
        return teacher;
    }

    /**
     * Builds a VideoDetail from "data" and then from its three nested objects, "mzprice",
     * "isGetResource" and "needBuy", which are required in that order. Short input gives null. A
     * JSON error returns the object filled up to the failing key.
     */
    public static VideoDetail getVideoDetail(String jsonStr) {
        VideoDetail videoDetail = null;
        JSONObject object = null;
        try {
            if (jsonStr != null && !jsonStr.isEmpty() &&
                    jsonStr.length() >= 3) {
                // As in getTeacher, the bean exists before parsing, so malformed text yields an
                // empty VideoDetail.
                videoDetail = new VideoDetail();
                object = new JSONObject(jsonStr);
                // Every key below is read from this object or from the objects nested in it. If
                // "data" is missing, nothing is set.
                JSONObject data = object.getJSONObject("data");
                if (!data.isNull("allow_download"))
                    videoDetail.setAllow_download(data.getString("allow_download"));
                if (!data.isNull("intro"))
                    videoDetail.setIntro(data.getString("intro"));
                if (!data.isNull("update_watermark"))
                    videoDetail.setUpdate_watermark(data.getString("update_watermark"));
                if (!data.isNull("update_watermark_time"))
                    videoDetail.setUpdate_watermark_time(data.getString("update_watermark_time"));
                if (!data.isNull("teacherHeadUrl"))
                    videoDetail.setTeacherHeadUrl(data.getString("teacherHeadUrl"));
                if (!data.isNull("teacherName"))
                    videoDetail.setTeacherName(data.getString("teacherName"));
                if (!data.isNull("id"))
                    videoDetail.setId(data.getString("id"));
                if (!data.isNull("uid"))
                    videoDetail.setUid(data.getString("uid"));
                if (!data.isNull("video_title"))
                    videoDetail.setVideo_title(data.getString("video_title"));
                if (!data.isNull("video_category"))
                    videoDetail.setVideo_category(data.getString("video_category"));
                if (!data.isNull("fullcategorypath"))
                    videoDetail.setFullcategorypath(data.getString("fullcategorypath"));
                if (!data.isNull("video_intro"))
                    videoDetail.setVideo_intro(data.getString("video_intro"));
                if (!data.isNull("video_address"))
                    videoDetail.setVideo_address(data.getString("video_address"));
                if (!data.isNull("cover"))
                    videoDetail.setCover(data.getString("cover"));
                if (!data.isNull("teacher_id"))
                    videoDetail.setTeacher_id(data.getString("teacher_id"));
                if (!data.isNull("videofile_ids"))
                    videoDetail.setVideofile_ids(data.getString("videofile_ids"));
                if (!data.isNull("str_tag"))
                    videoDetail.setStr_tag(data.getString("str_tag"));
                if (!data.isNull("tag_id"))
                    videoDetail.setTag_id(data.getString("tag_id"));
                if (!data.isNull("is_part_album"))
                    videoDetail.setIs_part_album(data.getString("is_part_album"));
                if (!data.isNull("v_price"))
                    videoDetail.setV_price(data.getString("v_price"));
                if (!data.isNull("t_price"))
                    videoDetail.setT_price(data.getString("t_price"));
                // This discount may be replaced by "mzprice"'s own "discount" further down. When
                // both are present, the nested value is the one kept.
                if (!data.isNull("discount"))
                    videoDetail.setDiscount(data.getString("discount"));
                if (!data.isNull("is_tlimit"))
                    videoDetail.setIs_tlimit(data.getString("is_tlimit"));
                if (!data.isNull("starttime"))
                    videoDetail.setStarttime(data.getString("starttime"));
                if (!data.isNull("endtime"))
                    videoDetail.setEndtime(data.getString("endtime"));
                if (!data.isNull("limit_discount"))
                    videoDetail.setLimit_discount(data.getString("limit_discount"));
                if (!data.isNull("qiniu_key"))
                    videoDetail.setQiniu_key(data.getString("qiniu_key"));
                if (!data.isNull("video_collect_count"))
                    videoDetail.setVideo_collect_count(data.getString("video_collect_count"));
                if (!data.isNull("video_comment_count"))
                    videoDetail.setVideo_comment_count(data.getString("video_comment_count"));
                if (!data.isNull("video_question_count"))
                    videoDetail.setVideo_question_count(data.getString("video_question_count"));
                if (!data.isNull("video_note_count"))
                    videoDetail.setVideo_note_count(data.getString("video_note_count"));
                if (!data.isNull("video_score"))
                    videoDetail.setVideo_score(data.getString("video_score"));
                if (!data.isNull("is_activity"))
                    videoDetail.setIs_activity(data.getString("is_activity"));
                if (!data.isNull("is_best"))
                    videoDetail.setIs_best(data.getString("is_best"));
                if (!data.isNull("is_del"))
                    videoDetail.setIs_del(data.getString("is_del"));
                if (!data.isNull("listingtime"))
                    videoDetail.setListingtime(data.getString("listingtime"));
                if (!data.isNull("uctime"))
                    videoDetail.setUctime(data.getString("uctime"));
                if (!data.isNull("ctime"))
                    videoDetail.setCtime(data.getString("ctime"));
                if (!data.isNull("utime"))
                    videoDetail.setUtime(data.getString("utime"));
                if (!data.isNull("encrypt_key"))
                    videoDetail.setEncrypt_key(data.getString("encrypt_key"));
                if (!data.isNull("reviewCount"))
                    videoDetail.setReviewCount(data.getString("reviewCount"));
                if (!data.isNull("video_category_name"))
                    videoDetail.setVideo_category_name(data.getString("video_category_name"));
                if (!data.isNull("iscollect"))
                    videoDetail.setIscollect(data.getString("iscollect"));
                // These two flags use getBoolean. A value like 1 throws, and every later field,
                // including all three nested objects, is left unset.
                if (!data.isNull("isSufficient"))
                    videoDetail.setSufficient(data.getBoolean("isSufficient"));
                if (!data.isNull("isBuy"))
                    videoDetail.setBuy(data.getBoolean("isBuy"));
                if (!data.isNull("is_play_all"))
                    videoDetail.setIs_play_all(data.getString("is_play_all"));

                // If "mzprice" is absent, the exception here also skips "isGetResource" and
                // "needBuy". Each nested object depends on the ones read before it.
                JSONObject mzprice = data.getJSONObject("mzprice");
                if (!mzprice.isNull("oriPrice"))
                    videoDetail.setOriPrice(mzprice.getString("oriPrice"));
                if (!mzprice.isNull("vipPrice"))
                    videoDetail.setVipPrice(mzprice.getString("vipPrice"));
                if (!mzprice.isNull("disPrice"))
                    videoDetail.setDisPrice(mzprice.getString("disPrice"));
                // Runs after the top-level "discount", so for a response with both, for example 8
                // at top level and 9 here, the bean ends with "9".
                if (!mzprice.isNull("discount"))
                    videoDetail.setDiscount(mzprice.getString("discount"));
                if (!mzprice.isNull("dis_type"))
                    videoDetail.setDis_type(mzprice.getString("dis_type"));
                if (!mzprice.isNull("price"))
                    videoDetail.setPrice(mzprice.getString("price"));

                // These four entries are read as booleans, with the same rule on strings as
                // getBoolean elsewhere. A non-boolean value stops the reading of the remaining
                // fields, "needBuy" included.
                JSONObject isGetResource = data.getJSONObject("isGetResource");
                if (!isGetResource.isNull("video"))
                    videoDetail.setVideo(isGetResource.getBoolean("video"));
                if (!isGetResource.isNull("upload"))
                    videoDetail.setUpload(isGetResource.getBoolean("upload"));
                if (!isGetResource.isNull("note"))
                    videoDetail.setNote(isGetResource.getBoolean("note"));
                if (!isGetResource.isNull("question"))
                    videoDetail.setQuestion(isGetResource.getBoolean("question"));

                // Read last, so a missing "needBuy" still leaves every price and resource field
                // set.
                JSONObject needBuy = data.getJSONObject("needBuy");
                if (!needBuy.isNull("is_open_android"))
                    videoDetail.setIs_open_android(needBuy.getString("is_open_android"));
                if (!needBuy.isNull("is_open_ios"))
                    videoDetail.setIs_open_ios(needBuy.getString("is_open_ios"));
                if (!needBuy.isNull("qq"))
                    videoDetail.setQq(needBuy.getString("qq"));
                if (!needBuy.isNull("phone"))
                    videoDetail.setPhone(needBuy.getString("phone"));
                if (!needBuy.isNull("url"))
                    videoDetail.setUrl(needBuy.getString("url"));

            } else {
                // Only short or null input gives null here. Every other failure returns the object
                // built so far.
                return null;
            }
        } catch (JSONException e) {
            // Only JSONException is caught. The bean is returned as far as it was filled, so
            // fields after the failing key are unset.
            e.printStackTrace();
            return videoDetail;
        }
        return videoDetail;
    }


    /**
     * Copies the "data" object's keys into a User, with the same rules on missing and null keys as
     * getTeacher. Null comes back only for short input. Any exception after the User is created
     * returns the User as filled so far.
     */
    public static User getUser(String jsonStr) {
        User user = null;
        JSONObject object = null;
        try {
            if (jsonStr != null && !jsonStr.isEmpty() &&
                    jsonStr.length() >= 3) {
                // Created before parsing, so malformed JSON or a missing "data" gives an empty
                // User instead of null.
                user = new User();
                object = new JSONObject(jsonStr);
                JSONObject data_jo = object.getJSONObject("data");

                if (!data_jo.isNull("uid")) {
                    user.setUid(data_jo.getString("uid"));
                }
                if (!data_jo.isNull("login")) {
                    user.setLogin(data_jo.getString("login"));
                }
                if (!data_jo.isNull("uname")) {
                    user.setUname(data_jo.getString("uname"));
                }
                if (!data_jo.isNull("email")) {
                    user.setEmail(data_jo.getString("email"));
                }
                if (!data_jo.isNull("phone")) {
                    user.setPhone(data_jo.getString("phone"));
                }
                if (!data_jo.isNull("sex")) {
                    user.setSex(data_jo.getString("sex"));
                }
                if (!data_jo.isNull("location")) {
                    user.setLocation(data_jo.getString("location"));
                }
                if (!data_jo.isNull("is_audit")) {
                    user.setIs_audit(data_jo.getString("is_audit"));
                }
                if (!data_jo.isNull("is_active")) {
                    user.setIs_active(data_jo.getString("is_active"));
                }
                if (!data_jo.isNull("is_init")) {
                    user.setIs_init(data_jo.getString("is_init"));
                }
                if (!data_jo.isNull("ctime")) {
                    user.setCtime(data_jo.getString("ctime"));
                }
                if (!data_jo.isNull("identity")) {
                    user.setIdentity(data_jo.getString("identity"));
                }
                if (!data_jo.isNull("province")) {
                    user.setProvince(data_jo.getString("province"));
                }
                if (!data_jo.isNull("city")) {
                    user.setCity(data_jo.getString("city"));
                }
                if (!data_jo.isNull("area")) {
                    user.setArea(data_jo.getString("area"));
                }
                if (!data_jo.isNull("reg_ip")) {
                    user.setReg_ip(data_jo.getString("reg_ip"));
                }
                if (!data_jo.isNull("is_del")) {
                    user.setIs_del(data_jo.getString("is_del"));
                }
                if (!data_jo.isNull("intro")) {
                    user.setIntro(data_jo.getString("intro"));
                }
                if (!data_jo.isNull("profession")) {
                    user.setProfession(data_jo.getString("profession"));
                }
                if (!data_jo.isNull("last_login_time")) {
                    user.setLast_login_time(data_jo.getString("last_login_time"));
                }
                if (!data_jo.isNull("search_key")) {
                    user.setSearch_key(data_jo.getString("search_key"));
                }
                if (!data_jo.isNull("mail_activate")) {
                    user.setMail_activate(data_jo.getString("mail_activate"));
                }
                if (!data_jo.isNull("phone_activate")) {
                    user.setPhone_activate(data_jo.getString("phone_activate"));
                }
                if (!data_jo.isNull("bindmobile")) {
                    user.setBindmobile(data_jo.getString("bindmobile"));
                }
                if (!data_jo.isNull("userface")) {
                    user.setUserface(data_jo.getString("userface"));
                }
                if (!data_jo.isNull("oauth_token")) {
                    // Both token strings are copied into the bean as given, with no checks.
                    user.setOauth_token(data_jo.getString("oauth_token"));
                }
                if (!data_jo.isNull("oauth_token_secret")) {
                    user.setOauth_token_secret(data_jo.getString("oauth_token_secret"));
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            // Catches every exception type, unlike getTeacher and getVideoDetail.
            e.printStackTrace();
            return user;
        }
        return user;
    }

    /**
     * Reads the "data" array into VideoCourse beans in array order. Null comes back for short
     * input or a missing or null "data". If "data" is not an array, the result is an empty list.
     * An element that fails to read ends the loop with the items gathered before it.
     */
    public static List<VideoCourse> getVideoCourseListFromJson(String jsonStr) {
        List<VideoCourse> list = null;
        JSONObject object = null;
        try {
            // The list is made before the guard, but the guard's failure branch still returns
            // null, not this empty list.
            list = new ArrayList<VideoCourse>();
            if (jsonStr != null && !jsonStr.isEmpty() &&
                    jsonStr.length() >= 3) {
                object = new JSONObject(jsonStr);
                // An absent "data" or a JSON null there gives null, while an empty array gives an
                // empty list. Callers can tell "no data" from "no items" this way.
                if (!object.isNull("data")) {
                    // getJSONArray throws when "data" is an object or plain value. The catch then
                    // returns the still-empty list.
                    JSONArray jsonArray = object.getJSONArray("data");
                    JSONObject jsonObject;
                    if (jsonArray != null) {
                        // Order is kept. With three elements where the third is a number, the
                        // first two beans are added and getJSONObject throws on the third, so the
                        // result holds 2 items.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element must itself be a JSON object, or the loop stops here.
                            jsonObject = jsonArray.getJSONObject(i);
                            VideoCourse videoCourse = new VideoCourse();

                            if (!jsonObject.isNull("id")) {
                                videoCourse.setId(jsonObject.getString("id"));
                            }

                            if (!jsonObject.isNull("course_id")) {
                                videoCourse.setCourse_id(jsonObject.getString("course_id"));
                            }

                            if (!jsonObject.isNull("video_name")) {
                                videoCourse.setVideo_name(jsonObject.getString("video_name"));
                            }

                            if (!jsonObject.isNull("video_address")) {
                                videoCourse.setVideo_address(jsonObject.getString("video_address"));
                            }

                            if (!jsonObject.isNull("upload_time")) {
                                videoCourse.setUpload_time(jsonObject.getString("upload_time"));
                            }

                            if (!jsonObject.isNull("uid")) {
                                videoCourse.setUid(jsonObject.getString("uid"));
                            }

                            if (!jsonObject.isNull("duration")) {
                                videoCourse.setDuration(jsonObject.getString("duration"));
                            }

                            if (!jsonObject.isNull("size")) {
                                videoCourse.setSize(jsonObject.getString("size"));
                            }

                            if (!jsonObject.isNull("video_key")) {
                                videoCourse.setVideo_key(jsonObject.getString("video_key"));
                            }

                            if (!jsonObject.isNull("v_order")) {
                                videoCourse.setV_order(jsonObject.getString("v_order"));
                            }

                            if (!jsonObject.isNull("probation")) {
                                videoCourse.setProbation(jsonObject.getString("probation"));
                            }

                            // A bean is added only after all its keys have been read. A half-read
                            // element is therefore never in the returned list.
                            list.add(videoCourse);
                        }
                    } else {
                        return list;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (JSONException e) {
            // Returns the courses read before the failure, or an empty list if the first element
            // failed or "data" was not an array.
            e.printStackTrace();
            return list;
        }
        return list;
    }


    /**
     * Same steps and failure results as getVideoCourseListFromJson, but each element fills a
     * BuyCourse. Null comes back for short input or a missing "data", and the list read so far
     * comes back on a JSON error.
     */
    public static List<BuyCourse> getBuyCourseListFromJson(String jsonStr) {
        List<BuyCourse> list = null;
        JSONObject object = null;
        try {
            list = new ArrayList<BuyCourse>();
            if (jsonStr != null && !jsonStr.isEmpty() &&
                    jsonStr.length() >= 3) {
                object = new JSONObject(jsonStr);
                if (!object.isNull("data")) {
                    JSONArray jsonArray = object.getJSONArray("data");
                    JSONObject jsonObject;
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            BuyCourse buyCourse = new BuyCourse();

                            // Each key is copied only when present and not JSON null, so an
                            // element without "learn_status" still gives a BuyCourse, with that
                            // field unset.
                            if (!jsonObject.isNull("learn_status")) {
                                buyCourse.setLearn_status(jsonObject.getString("learn_status"));
                            }
                            if (!jsonObject.isNull("str_tag")) {
                                buyCourse.setStr_tag(jsonObject.getString("str_tag"));
                            }
                            if (!jsonObject.isNull("uid")) {
                                buyCourse.setUid(jsonObject.getString("uid"));
                            }
                            if (!jsonObject.isNull("oid")) {
                                buyCourse.setOid(jsonObject.getString("oid"));
                            }
                            if (!jsonObject.isNull("video_title")) {
                                buyCourse.setVideo_title(jsonObject.getString("video_title"));
                            }
                            if (!jsonObject.isNull("video_category")) {
                                buyCourse.setVideo_category(jsonObject.getString("video_category"));
                            }
                            if (!jsonObject.isNull("id")) {
                                buyCourse.setId(jsonObject.getString("id"));
                            }
                            if (!jsonObject.isNull("video_intro")) {
                                buyCourse.setVideo_intro(jsonObject.getString("video_intro"));
                            }
                            if (!jsonObject.isNull("cover")) {
                                buyCourse.setCover(jsonObject.getString("cover"));
                            }
                            if (!jsonObject.isNull("video_address")) {
                                buyCourse.setVideo_address(jsonObject.getString("video_address"));
                            }
                            if (!jsonObject.isNull("video_order_count")) {
                                buyCourse.setVideo_order_count(jsonObject.getString("video_order_count"));
                            }
                            if (!jsonObject.isNull("price")) {
                                buyCourse.setPrice(jsonObject.getString("price"));
                            }
                            if (!jsonObject.isNull("imageurl")) {
                                buyCourse.setImageurl(jsonObject.getString("imageurl"));
                            }
                            // Added only after every key of this element was read.
                            list.add(buyCourse);
                        }
                    } else {
                        return list;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns the items gathered so far. This is an empty list if "data" was not an array
            // or its first element failed.
            return list;
        }
        return list;
    }


    /**
     * This variant differs in its failure cases. A missing or null "data" gives null. Once "data"
     * is found to be an array the list is created before the loop, so a failure on an element
     * returns the items added before it; a failure on the very first element gives an empty list.
     */
    public static ArrayList<Video> getVideoFromJson(String jsonStr) {
        // Stays null until "data" is found to be an array, so most early failures return null.
        ArrayList<Video> list = null;
        JSONObject object = null;
        try {
            if (jsonStr != null && !jsonStr.isEmpty() &&
                    jsonStr.length() >= 3) {
                object = new JSONObject(jsonStr);
                JSONArray jsonArray = null;
                // With an absent or null "data", jsonArray stays null, the loop is skipped, and
                // the method returns null.
                if (!object.isNull("data")) {
                    // A "data" that is not an array throws before the list exists, and the catch
                    // leaves the result null.
                    jsonArray = object.getJSONArray("data");
                }
                JSONObject jsonObject;
                if (jsonArray != null) {
                    list = new ArrayList<Video>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        Video video = new Video();

                        if (!jsonObject.isNull("id")) {
                            video.setId(jsonObject.getString("id"));
                        }
                        if (!jsonObject.isNull("video_title")) {
                            video.setVideo_title(jsonObject.getString("video_title"));
                        }
                        if (!jsonObject.isNull("str_tag")) {
                            video.setStr_tag(jsonObject.getString("str_tag"));
                        }
                        if (!jsonObject.isNull("uid")) {
                            video.setUid(jsonObject.getString("uid"));
                        }
                        if (!jsonObject.isNull("video_address")) {
                            video.setVideo_address(jsonObject.getString("video_address"));
                        }
                        if (!jsonObject.isNull("is_tlimit")) {
                            video.setIs_tlimit(jsonObject.getString("is_tlimit"));
                        }
                        if (!jsonObject.isNull("starttime")) {
                            video.setStarttime(jsonObject.getString("starttime"));
                        }
                        if (!jsonObject.isNull("endtime")) {
                            video.setEndtime(jsonObject.getString("endtime"));
                        }
                        if (!jsonObject.isNull("video_category")) {
                            video.setVideo_category(jsonObject.getString("video_category"));
                        }
                        if (!jsonObject.isNull("video_collect_count")) {
                            video.setVideo_collect_count(jsonObject.getString("video_collect_count"));
                        }
                        if (!jsonObject.isNull("video_comment_count")) {
                            video.setVideo_comment_count(jsonObject.getString("video_comment_count"));
                        }
                        if (!jsonObject.isNull("video_question_count")) {
                            video.setVideo_question_count(jsonObject.getString("video_question_count"));
                        }
                        if (!jsonObject.isNull("video_note_count")) {
                            video.setVideo_note_count(jsonObject.getString("video_note_count"));
                        }
                        if (!jsonObject.isNull("video_score")) {
                            video.setVideo_score(jsonObject.getString("video_score"));
                        }
                        if (!jsonObject.isNull("ctime")) {
                            video.setCtime(jsonObject.getString("ctime"));
                        }
                        if (!jsonObject.isNull("is_activity")) {
                            video.setIs_activity(jsonObject.getString("is_activity"));
                        }
                        if (!jsonObject.isNull("utime")) {
                            video.setUtime(jsonObject.getString("utime"));
                        }
                        if (!jsonObject.isNull("is_del")) {
                            video.setIs_del(jsonObject.getString("is_del"));
                        }
                        if (!jsonObject.isNull("is_original")) {
                            video.setIs_original(jsonObject.getString("is_original"));
                        }
                        if (!jsonObject.isNull("icon_type")) {
                            video.setIcon_type(jsonObject.getString("icon_type"));
                        }
                        if (!jsonObject.isNull("video_intro")) {
                            video.setVideo_intro(jsonObject.getString("video_intro"));
                        }
                        if (!jsonObject.isNull("listingtime")) {
                            video.setListingtime(jsonObject.getString("listingtime"));
                        }
                        if (!jsonObject.isNull("uctime")) {
                            video.setUctime(jsonObject.getString("uctime"));
                        }
                        if (!jsonObject.isNull("big_ids")) {
                            video.setBig_ids(jsonObject.getString("big_ids"));
                        }
                        if (!jsonObject.isNull("middle_ids")) {
                            video.setMiddle_ids(jsonObject.getString("middle_ids"));
                        }
                        if (!jsonObject.isNull("small_ids")) {
                            video.setSmall_ids(jsonObject.getString("small_ids"));
                        }
                        if (!jsonObject.isNull("original_recommend")) {
                            video.setOriginal_recommend(jsonObject.getString("original_recommend"));
                        }
                        if (!jsonObject.isNull("limit_discount")) {
                            video.setLimit_discount(jsonObject.getString("limit_discount"));
                        }
                        if (!jsonObject.isNull("video_order_count")) {
                            video.setVideo_order_count(jsonObject.getString("video_order_count"));
                        }
                        if (!jsonObject.isNull("video_tag_id")) {
                            video.setVideo_tag_id(jsonObject.getString("video_tag_id"));
                        }
                        if (!jsonObject.isNull("teaching_ids")) {
                            video.setTeaching_ids(jsonObject.getString("teaching_ids"));
                        }
                        if (!jsonObject.isNull("teacher_id")) {
                            video.setTeacher_id(jsonObject.getString("teacher_id"));
                        }
                        if (!jsonObject.isNull("price")) {
                            video.setPrice(jsonObject.getString("price"));
                        }
                        if (!jsonObject.isNull("c_price")) {
                            video.setC_price(jsonObject.getString("c_price"));
                        }
                        if (!jsonObject.isNull("u_price")) {
                            video.setU_price(jsonObject.getString("u_price"));
                        }
                        if (!jsonObject.isNull("imageurl")) {
                            // The JSON key is all lower case, "imageurl", while the setter is
                            // setImageUrl.
                            video.setImageUrl(jsonObject.getString("imageurl"));
                        }

                        // Added after all keys are read, so the list never holds a half-read
                        // Video.
                        list.add(video);
                    }
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            // No return in the catch. Control falls through and returns list, which is null or the
            // items added before the failure.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Copies the "data" object's six keys into a Balance. Null comes back for short input and for
     * text that is not a JSON object. If "data" is missing or a key fails, the Balance comes back
     * as filled so far.
     */
    public static Balance getBalanceFromJson(String jsonStr) {
        if (jsonStr != null && !jsonStr.isEmpty() &&
                jsonStr.length() >= 3) {
            Balance balance = null;
            JSONObject object = null;
            try {
                // The JSON is parsed before the Balance is created. Unlike getTeacher or getUser,
                // malformed text therefore returns null, not an empty bean.
                object = new JSONObject(jsonStr);
                balance = new Balance();
                // A missing or null "data" throws after the Balance exists, so the caller gets an
                // empty Balance.
                JSONObject jsonObject = object.getJSONObject("data");
                if (!jsonObject.isNull("id")) {
                    balance.setId(jsonObject.getString("id"));
                }
                if (!jsonObject.isNull("uid")) {
                    balance.setUid(jsonObject.getString("uid"));
                }
                if (!jsonObject.isNull("balance")) {
                    balance.setBalance(jsonObject.getString("balance"));
                }
                if (!jsonObject.isNull("frozen")) {
                    balance.setFrozen(jsonObject.getString("frozen"));
                }
                if (!jsonObject.isNull("vip_type")) {
                    balance.setVip_type(jsonObject.getString("vip_type"));
                }
                if (!jsonObject.isNull("vip_expire")) {
                    balance.setVip_expire(jsonObject.getString("vip_expire"));
                }
            } catch (JSONException e) {
                // Only JSONException is caught. The bean is returned with the fields set before
                // the failure.
                e.printStackTrace();
                return balance;
            }
            return balance;
        } else {
            return null;
        }
    }

    /**
     * The list counterpart of getResultFromJson. retData must be an array of objects, and each
     * element is mapped onto cls separately. Any failure returns null.
     */
    public static <T> Result getListResultFromJson(String jsonStr, Class<T> cls) {
        Result result = new Result();
        JSONObject object;
        // Logs the whole input text at error level on every call, before the length check, so null
        // input is logged too.
        Log.e("Utils", "jsonStr="+jsonStr);
        try {
            // Null or short input returns null. "[]" has length 2 and is rejected here instead of
            // becoming an empty list.
            if (jsonStr != null && !jsonStr.isEmpty() &&
                    jsonStr.length() >= 3) {
                // A top-level array has no envelope: it is read as the list below.
                object = new JSONObject(jsonStr.trim().startsWith("[") ? "{}" : jsonStr);
                // The same code and flag fallbacks as getResultFromJson. A top-level array was
                // swapped for "{}", so neither is set and the Result keeps its starting values.
                if (!object.isNull("retCode")) {
                    result.setRetCode(object.getInt("retCode"));
                } else if (!object.isNull("msg")) {
                    result.setRetCode(object.getInt("msg"));
                }

                if (!object.isNull("retMsg")) {
                    result.setRetMsg(object.getBoolean("retMsg"));
                } else if (!object.isNull("result")) {
                    result.setRetMsg(object.getBoolean("result"));
                }

                // When present, "retData" must be an array. An object here throws and the method
                // returns null.
                if (!object.isNull("retData")) {
                    JSONArray array = object.getJSONArray("retData");
                    JSONObject jsonObject;
                    if (array != null) {
                        // Keeps array order. An empty array gives an empty list, not null.
                        List<T> objects = new ArrayList<T>();
                        for (int i = 0; i < array.length(); i++) {
                            jsonObject = array.getJSONObject(i);
                            // Each element goes through Gson separately. A JSON key with no
                            // matching field in cls is ignored by Gson, and any element that is
                            // not an object ends the method with null.
                            Gson gson = new Gson();
                            objects.add(gson.fromJson(jsonObject.toString(), cls));
                        }
                        // The list is stored only after every element mapped, so a Result never
                        // holds a partial list.
                        result.setRetData(objects);
                    } else {
                        return result;
                    }
                }else{
                    // Reached both for a top-level array and for an object with no usable
                    // "retData". In the array case, "[{\"a\":1},{\"a\":2}]" yields a two-item
                    // list. In the object case, parsing "{...}" as an array throws and the method
                    // returns null.
                    JSONArray array = new JSONArray(jsonStr);
                    JSONObject jsonObject;
                    List<T> objects = new ArrayList<T>();
                    for (int i = 0; i < array.length(); i++) {
                        jsonObject = array.getJSONObject(i);
                        Gson gson = new Gson();
                        objects.add(gson.fromJson(jsonObject.toString(), cls));
                    }
                    result.setRetData(objects);
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any exception, Gson's included, gives null, so a partly mapped list is never
            // returned.
            e.printStackTrace();
            return null;
        }
        return result;
    }

}
