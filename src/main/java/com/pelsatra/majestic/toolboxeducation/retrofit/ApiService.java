/*
 * Declares the Retrofit endpoints of a remote education service as methods that each return an
 * unstarted Call<JsonElement>, which the caller enqueues or executes and then parses from raw
 * JSON. Annotations decide how the arguments travel: @Path fills named URL segments, @Query
 * appends a query parameter, @Field sends a form-encoded POST field, and @Body hands a whole
 * object to the Retrofit instance's converter. Three base URL constants are declared alongside,
 * and the relative paths below resolve against whichever base the Retrofit instance is built with.
 */
package com.pelsatra.majestic.toolboxeducation.retrofit;

import com.pelsatra.majestic.toolboxeducation.bean.AddKPIReportBean;
import com.pelsatra.majestic.toolboxeducation.bean.ImmunisationBean;
import com.pelsatra.majestic.toolboxeducation.bean.SubmitCompetencyBean;
import com.pelsatra.majestic.toolboxeducation.bean.SubmitEquipmentBean;
import com.pelsatra.majestic.toolboxeducation.bean.SubmitKeySwipeBean;
import com.pelsatra.majestic.toolboxeducation.bean.SubmitWipeDown;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Each base ends in "/", which Retrofit requires of a base URL, and the endpoint paths below
     * have no leading slash, so they are appended after the base's own path.
     */
    String BASEURL = "https://edu-api.example/";
    String BASEURL_MY_M = "https://mym-api.example/";
    String BASEURL_PAY_GUIDE = "https://files.example/PAY_GUIDE/";

    @FormUrlEncoded
    @POST("get_facility_module_wise")
    Call<JsonElement> getFacility(@Field("user_id") String user_id, @Field("state_id") String state_id);

    /**
     * The JsonObject is posted as the request body as it stands, so the caller must fill in every
     * key that login expects.
     */
    @POST("login")
    Call<JsonElement> login(@Body JsonObject body);

    @GET("education_toolboox_type")
    Call<JsonElement> getEducationType(@Query("role_id") String role_id);

    @GET("memo_list/{state_id}/{role_id}")
    Call<JsonElement> getMemos(@Path("state_id") String state_id, @Path("role_id") String role_id);

    @GET("sub_education_toolboox_list/{toolboxId}/{role_id}")
    Call<JsonElement> getToolboxEducation(@Path("toolboxId") String toolboxId, @Path("role_id") String role_id);

    @GET("get_toolboox_list/{toolboxId}/{toolboxEducationId}/{stateId}/{role_id}")
    Call<JsonElement> getEducation(@Path("toolboxId") String toolboxId, @Path("toolboxEducationId") String toolboxEducationId, @Path("stateId") String stateId, @Path("role_id") String role_id);

    @GET("get_competency/{educationId}")
    Call<JsonElement> getCompetencyEducation(@Path("educationId") String educationId);

    /**
     * This overload adds a language segment; Java picks between the two getCompetencyEducation
     * methods by the number of arguments.
     */
    @GET("get_competency/{educationId}/{language}")
    Call<JsonElement> getCompetencyEducation(@Path("educationId") String educationId, @Path("language") String language);

    /**
     * The bean is serialised by the Retrofit instance's converter, so the JSON field names follow
     * the bean's fields.
     */
    @POST("insert_competency")
    Call<JsonElement> submitCompetency(@Body SubmitCompetencyBean body);

    @POST("report_education")
    Call<JsonElement> toolboxReport(@Body JsonObject body);

    @GET("get_active_staff_list_for_app")
    Call<JsonElement> getEmployeeListWithId();

    @GET("get_equipment_data/{facility_id}")
    Call<JsonElement> getEquipmentData(@Path("facility_id") String facility_id);

    @GET("equipment_manual_list")
    Call<JsonElement> getEquipmentManual();

    @GET("sub_equipment_manual_list/{equipmentManualId}")
    Call<JsonElement> getSubEquipmentManual(@Path("equipmentManualId") String equipmentManualId);

    /**
     * This takes the same bean type as submitEquipmentReport but posts to a different path.
     */
    @POST("equipment_report")
    Call<JsonElement> equipmentReport(@Body SubmitEquipmentBean submitEquipmentBean);

    @GET("get_immunisation_data/{facility_id}")
    Call<JsonElement> getImmunisationData(@Path("facility_id") String facility_id);

    @GET("get_all_employment_type")
    Call<JsonElement> getEmploymentType();

    @GET("get_all_classification")
    Call<JsonElement> getClassification();

    @POST("insert_immunisation_data")
    Call<JsonElement> submitImmunisation(@Body ImmunisationBean body);

    @GET("emp_list")
    Call<JsonElement> getEmployees();

    @GET("get_key_swipe_data/{facility_id}")
    Call<JsonElement> getKeySwipeData(@Path("facility_id") String facility_id);

    @POST("insert_key_swipe_data")
    Call<JsonElement> submitKeySwipe(@Body SubmitKeySwipeBean body);

    @GET("send_aws_amazone_credential")
    Call<JsonElement> getAWSCredentials();

    @POST("insert_equipment_details")
    Call<JsonElement> submitEquipmentReport(@Body SubmitEquipmentBean body);

    @POST("insert_preventive_wipe_down_list")
    Call<JsonElement> submitPreventiveWipeDown(@Body SubmitWipeDown body);

    @GET("get_all_postion")
    Call<JsonElement> getPosition();

    /**
     * The three ids fill the path in the order position, employment type, classification, so
     * swapping arguments asks for a different rate.
     */
    @GET("emp_per_hour_rate/{positionId}/{employTypeId}/{classificationId}")
    Call<JsonElement> getHourlyRate(@Path("positionId") String positionId,
                                    @Path("employTypeId") String employTypeId,
                                    @Path("classificationId") String classificationId);

    /**
     * Although it fetches reports, this is a POST whose JsonObject body carries the request's
     * parameters.
     */
    @POST("get_kpi_report")
    Call<JsonElement> getKPIReports(@Body JsonObject body);

    @GET("kpi_field_details/{facility_id}")
    Call<JsonElement> getKPIReportData(@Path("facility_id") String facility_id);

    @GET("get_vaccination_types")
    Call<JsonElement> getVaccinationList();

    @POST("add_kpi_report")
    Call<JsonElement> submitKPIReport(@Body AddKPIReportBean addKPIReportBean);
}
