/*
 * Declares the backend endpoints as Retrofit methods, each mapping one relative path to a typed
 * response model. Most calls POST URL-encoded forms whose keys are fixed by @Field, and the rest
 * are GETs with no parameters. The paths have no leading slash, so Retrofit resolves them relative
 * to the base URL's directory. Several calls come in groups that differ mainly in path, such as
 * temporary, permanent and special exam answers and results. Only the temporary answer insert
 * sends a close flag.
 */
package com.velsato.Network;

import com.velsato.Model.ActivityTask_Model.QuestionPaper_Model.PaperData;
import com.velsato.Model.ActivityTask_Model.Result_Model.ResultTemporaryData;
import com.velsato.Model.ActivityTask_Model.Sohayeka_Model.SohayekaAnswerData;
import com.velsato.Model.ActivityTask_Model.Sohayeka_Model.SohayekaData;
import com.velsato.Model.ActivityTask_Model.SpicalExam_Model.AuthData;
import com.velsato.Model.ActivityTask_Model.SpicalExam_Model.SpicalExamData;
import com.velsato.Model.ActivityTask_Model.SpicalExam_Model.SpicalExamSetData;
import com.velsato.Model.ActivityTask_Model.TaskData;
import com.velsato.Model.ActivityTask_Model.TemporaryResultData;
import com.velsato.Model.Certificate_Model.CertificateData;
import com.velsato.Model.Chapter_Model.ChapterData;
import com.velsato.Model.Class_Model.ClassesData;
import com.velsato.Model.ContactData;
import com.velsato.Model.ExamType_Model.QuestionSetData;
import com.velsato.Model.Graph_Model.GraphData;
import com.velsato.Model.HomeSlider.BannerData;
import com.velsato.Model.Invoice_Model.InvoiceData;
import com.velsato.Model.Legal_Information_Model.AllPageData;
import com.velsato.Model.Legal_Information_Model.FaqData;
import com.velsato.Model.LiveClass_Model.LiveClassData;
import com.velsato.Model.MagicBox_Model.MagicBoxData;
import com.velsato.Model.Notes_Model.NotesData;
import com.velsato.Model.Notes_Model.NotesHistoryData;
import com.velsato.Model.Notification_Model.NotificationData;
import com.velsato.Model.Offer_Model.OfferData;
import com.velsato.Model.Profile_Model.ProfileData;
import com.velsato.Model.ReferalFriend_Model.FriendData;
import com.velsato.Model.ResponseData;
import com.velsato.Model.SignUp.LoginData;
import com.velsato.Model.SignUp.OTPData;
import com.velsato.Model.SignUp.SignupData;
import com.velsato.Model.SignUp.SwitchLoginData;
import com.velsato.Model.Subject_Model.SubjectData;
import com.velsato.Model.Subscription_Model.MySubscriptionData;
import com.velsato.Model.Subscription_Model.MySubscriptionSubjectData;
import com.velsato.Model.Subscription_Model.SubscriptionData;
import com.velsato.Model.Token_Model.TokenData;
import com.velsato.Model.UTSE_Model.Report_Model;
import com.velsato.Model.Version_Model.VersionData;
import com.velsato.Model.Video_Model.Comment_Model.VideoCommentData;
import com.velsato.Model.Video_Model.Comment_Model.VideoCommentReplyData;
import com.velsato.Model.Video_Model.VideoData;
import com.velsato.Model.Wallet_Model.WalletData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit generates the implementation. Each method returns a Call that sends nothing until it is
 * executed or enqueued, and a Call runs only once, so a retry needs clone().
 */
public interface APIRequests {
    /**
     * Sends the code under parant_referral_code, the same key spelling that processRegistration
     * uses.
     */
    @FormUrlEncoded
    @POST("check_referral_code")
    Call<ResponseData> CheckReffer(@Field("parant_referral_code") String code);

    /**
     * A bare GET, so the class list comes back without any user or class filter.
     */
    @GET("show_all_class")
    Call<ClassesData> getClasses();
    @GET("switch_login_with_password")
    Call<SwitchLoginData> processSwitchLogin();

    @GET("app_check_version")
    Call<VersionData> getVersionUpdate();

    @GET("show_all_offer_zone")
    Call<OfferData> getOfferZone();

    @GET("show_live_class_link")
    Call<LiveClassData> processClasslive();

    @GET("show_slider_image")
    Call<BannerData> getBanner();

    /**
     * The device check sends the user id together with android_login_token. The reply is a generic
     * ResponseData, so the outcome is read from its common fields.
     */
    @FormUrlEncoded
    @POST("same_device_login_check")
    Call<ResponseData> processDeviceLoginCheck(@Field("cus_id") String userId,@Field("android_login_token") String device);

    @FormUrlEncoded
    @POST("student_logout")
    Call<ResponseData> processLogout(@Field("cus_id") String userId);

    /**
     * otp_type is passed through unchanged, so the caller must supply a value the server accepts
     * for that path.
     */
    @FormUrlEncoded
    @POST("get_otp")
    Call<OTPData> getOTP(@Field("cus_mobile") String mobile, @Field("otp_type") String otp_type);

    /**
     * A null argument is left out of the form body, so a null referralCode sends no
     * parant_referral_code key at all.
     */
    @FormUrlEncoded
    @POST("student_signup")
    Call<SignupData> processRegistration(
            @Field("cus_name") String userName,
            @Field("cus_school_name") String userSchool,
            @Field("cus_mobile") String userPhone,
            @Field("cus_pass") String userPassword,
            @Field("cus_pincode") String userPincode,
            @Field("cus_class_name") String userClass,
            @Field("parant_referral_code") String referralCode
    );

    /**
     * Phone number and password travel as URL-encoded fields in the POST body, not in the query
     * string.
     */
    @FormUrlEncoded
    @POST("login_with_password")
    Call<LoginData> processLogin(
            @Field("cus_mobile") String userPhone,
            @Field("cus_pass") String userPassword
    );

    /**
     * Posts one jwt_key field and gets back a TokenData.
     */
    @FormUrlEncoded
    @POST("create_api_token")
    Call<TokenData> getToken(
            @Field("jwt_key") String keyData
    );

    /**
     * Reads a stored answer identified by four ids: customer, task, set and question.
     * processQuizResult and processSpicalResult repeat this exact shape on other paths.
     */
    @FormUrlEncoded
    @POST("show_exam_permanent")
    Call<TemporaryResultData> processExamResult(
            @Field("customer_id") String userId,
            @Field("activity_task_id") String activityId,
            @Field("question_set_id") String setId,
            @Field("question_id") String questionId
    );

    /**
     * The parameter named activityId is sent as activity_task_id. processResultTemporary takes the
     * same fields and differs only in the path.
     */
    @FormUrlEncoded
    @POST("show_result_permanent")
    Call<ResultTemporaryData> processResultPermanent(
            @Field("customer_id") String userId,
            @Field("activity_task_id") String activityId,
            @Field("question_set_id") String allSetId
    );

    @FormUrlEncoded
    @POST("show_result_temporary")
    Call<ResultTemporaryData> processResultTemporary(
            @Field("customer_id") String userId,
            @Field("activity_task_id") String activityId,
            @Field("question_set_id") String allSetId
    );

    /**
     * Same four fields and TemporaryResultData type as processExamResult, posted to the
     * show_exam_temporary path instead.
     */
    @FormUrlEncoded
    @POST("show_exam_temporary")
    Call<TemporaryResultData> processQuizResult(
            @Field("customer_id") String userId,
            @Field("activity_task_id") String activityId,
            @Field("question_set_id") String setId,
            @Field("question_id") String questionId
    );

    /**
     * Writes one answer to the temporary path. processExamInsert takes the other six fields but
     * not close.
     */
    @FormUrlEncoded
    @POST("insert_or_update_exam_temporary")
    Call<ResponseData> processQuizInsert(
            @Field("customer_id") String userId,
            @Field("activity_task_id") String activityId,
            @Field("question_set_id") String setId,
            @Field("question_id") String questionId,
            @Field("given_answer_id") String givenId,
            @Field("correct_answer_id") String correctId,
            @Field("close") String close
    );

    /**
     * Sends only cus_id and no notification id, so it cannot target a single notification.
     */
    @FormUrlEncoded
    @POST("notification_seen_hit_by_user")
    Call<ResponseData> processSeenNotification(
            @Field("cus_id") String userId
    );

    @FormUrlEncoded
    @POST("subject_wise_sub_plan_show_hide")
    Call<ResponseData> processCheckPlan(
            @Field("cus_id") String userId,
            @Field("class_id") String classId
    );

    /**
     * Retrofit sends the path exactly as written, so changing the spelling of
     * notificatin_unseen_by_user would request a different route.
     */
    @FormUrlEncoded
    @POST("notificatin_unseen_by_user")
    Call<NotificationData> processCheckNotification(
            @Field("cus_id") String userId
    );

    @FormUrlEncoded
    @POST("check_subscription_expired")
    Call<ResponseData> processCheckSubscription(
            @Field("cus_id") String userId
    );

    /**
     * The task list is requested by class_id alone, so nothing user-specific is in the request.
     */
    @FormUrlEncoded
    @POST("show_all_activity_task")
    Call<TaskData> processTaskList(
            @Field("class_id") String classId
    );

    /**
     * processShowSubscription is overloaded. This one-argument form lists plans, the two-argument
     * form below hits a different path, and the argument count decides which endpoint is called.
     */
    @FormUrlEncoded
    @POST("show_all_student_sub_plan")
    Call<MySubscriptionData> processShowSubscription(
            @Field("cus_id") String userId
    );
    /**
     * studentId goes out as student_sb_id. The reply is only a ResponseData, not an updated plan
     * list.
     */
    @FormUrlEncoded
    @POST("change_sub_status_to_active")
    Call<ResponseData> processShowSubscription(
            @Field("cus_id") String userId,
            @Field("student_sb_id") String studentId
    );

    /**
     * Lists subject-wise plans on the after-buy path. processShowList posts to the before-buy path
     * and also needs class_id.
     */
    @FormUrlEncoded
    @POST("show_all_student_sub_plan_sw_after_buy")
    Call<MySubscriptionSubjectData> processSubjectList(
            @Field("cus_id") String userId
    );

    /**
     * Here studentId is sent as student_sb_sw_id, a different key from the student_sb_id used by
     * the two-argument processShowSubscription.
     */
    @FormUrlEncoded
    @POST("change_sub_status_to_active_sw")
    Call<ResponseData> processSubjectActive(
            @Field("cus_id") String userId,
            @Field("student_sb_sw_id") String studentId
    );

    /**
     * paymentId is sent under the key rojorpay_payment_gateway_id, spelled exactly as the form
     * field is sent.
     */
    @FormUrlEncoded
    @POST("student_subscription")
    Call<ResponseData> processSubscription(
            @Field("cus_id") String userId,
            @Field("subscription_plan_id") String subId,
            @Field("rojorpay_payment_gateway_id") String paymentId
    );

    /**
     * Takes the same three fields and key spellings as processSubscription but a different path,
     * and returns SubscriptionData instead of ResponseData.
     */
    @FormUrlEncoded
    @POST("student_subscription_sw")
    Call<SubscriptionData> processSubjectSubscription(
            @Field("cus_id") String userId,
            @Field("subscription_plan_id") String subId,
            @Field("rojorpay_payment_gateway_id") String paymentId
    );

    /**
     * Multi-user plans are requested by cus_id alone, while processSingleUser also posts class_id.
     */
    @FormUrlEncoded
    @POST("show_all_sub_pan_in_multi_user")
    Call<SubscriptionData> processMultiUser(
            @Field("cus_id") String userId
    );
    @FormUrlEncoded
    @POST("show_all_sub_pan_in_single_user")
    Call<SubscriptionData> processSingleUser(
            @Field("cus_id") String userId,
            @Field("class_id") String classId
    );

    @FormUrlEncoded
    @POST("show_all_student_sub_plan_sw_before_buy")
    Call<SubscriptionData> processShowList(
            @Field("cus_id") String userId,
            @Field("class_id") String classId
    );

    /**
     * All eight fields are strings, and the image goes in as base64 text. Form encoding
     * percent-escapes characters such as '+' as %2B, so the body grows beyond the base64 length
     * itself.
     */
    @FormUrlEncoded
    @POST("update_profile")
    Call<ProfileData> processUpdateProfile(
            @Field("cus_id") String userId,
            @Field("cus_name") String userName,
            @Field("cus_school_name") String userSchool,
            @Field("whats_app_no") String userWhatsapp,
            @Field("cus_class_name") String userClass,
            @Field("cus_address") String userAddress,
            @Field("cus_pincode") String userPincode,
            @Field("base_64_profile_image") String image
    );

    /**
     * Sends only the class under cus_class_name, the same key processUpdateProfile uses, without
     * resending the other profile fields.
     */
    @FormUrlEncoded
    @POST("change_class_only")
    Call<ResponseData> processChangeClass(
            @Field("cus_id") String userId,
            @Field("cus_class_name") String userClass
    );

    @FormUrlEncoded
    @POST("show_all_subject")
    Call<SubjectData> processSubject(
            @Field("class_id") String classId
    );

    /**
     * Content lookups narrow step by step: subjects need class_id, chapters add subject_id, and
     * videos add chapter_id plus cus_id.
     */
    @FormUrlEncoded
    @POST("show_all_chapter")
    Call<ChapterData> processChapter(
            @Field("class_id") String classid,
            @Field("subject_id") String subjectId
    );

    @FormUrlEncoded
    @POST("show_all_video")
    Call<VideoData> processVideoList(
            @Field("class_id") String classid,
            @Field("subject_id") String subjectId,
            @Field("chapter_id") String chapterId,
            @Field("cus_id") String cusId
    );

    /**
     * Notes are requested per class and subject, with no chapter_id, unlike processVideoList.
     */
    @FormUrlEncoded
    @POST("show_all_notes")
    Call<NotesData> processNotes(
            @Field("cus_id") String cusId,
            @Field("class_id") String classid,
            @Field("subject_id") String subjectId
    );

    /**
     * Sends a cus_id and notes_id pair. processNotesDownload reads the download list back by the
     * same cus_id.
     */
    @FormUrlEncoded
    @POST("insert_or_update_download")
    Call<ResponseData> processDownloadNotes(
            @Field("cus_id") String cusId,
            @Field("notes_id") String notesId
    );

    @FormUrlEncoded
    @POST("show_all_download")
    Call<NotesHistoryData> processNotesDownload(
            @Field("cus_id") String cusId
    );

    /**
     * entry_date and second_time are sent unformatted, so the caller fixes their text format.
     */
    @FormUrlEncoded
    @POST("insert_or_update_for_graph")
    Call<ResponseData> processGraph(
            @Field("cus_id") String cusId,
            @Field("subject_id") String subjectId,
            @Field("entry_date") String entryDate,
            @Field("class_id") String classId,
            @Field("second_time") String second_time
    );

    /**
     * view_type, month_no and year all travel as strings, so a numeric month or year must be
     * converted by the caller.
     */
    @FormUrlEncoded
    @POST("show_graph_table")
    Call<GraphData> processShowGraph(
            @Field("cus_id") String cusId,
            @Field("class_id") String classId,
            @Field("view_type") String view_type,
            @Field("month_no") String month_no,
            @Field("year") String year
    );

    /**
     * Keyed by question set and question only, with no user id.
     */
    @FormUrlEncoded
    @POST("show_magic_suggestion")
    Call<MagicBoxData> processMagigBox(
            @Field("question_set_id") String setId,
            @Field("question_id") String questionId
    );

    /**
     * The class goes out under standard_id here, not class_id as in the content calls.
     */
    @FormUrlEncoded
    @POST("show_all_question_set")
    Call<QuestionSetData> processSetList(
            @Field("activity_task_id") String activityId,
            @Field("standard_id") String standardId,
            @Field("subject_id") String subjectId,
            @Field("chapter_id") String chapterId,
            @Field("cus_id") String cusId
    );

    @FormUrlEncoded
    @POST("show_all_question_answer")
    Call<PaperData> processPaperList(
            @Field("question_set_id") String setId
    );

    /**
     * Same single question_set_id and PaperData response as processPaperList; only the path
     * differs.
     */
    @FormUrlEncoded
    @POST("show_all_question_answer_by_set_special_exam")
    Call<PaperData> processExamList(
            @Field("question_set_id") String setId
    );

    /**
     * The key is spelled vedio_id in all four video-comment calls, and Retrofit sends it as
     * written.
     */
    @FormUrlEncoded
    @POST("show_all_video_comment")
    Call<VideoCommentData> processCommentList(
            @Field("vedio_id") String videoId
    );

    /**
     * cusId becomes message_from and adminId becomes message_to, so the direction of a message
     * depends on which argument the caller fills.
     */
    @FormUrlEncoded
    @POST("vedio_comment")
    Call<ResponseData> processCommentSend(
            @Field("vedio_id") String videoId,
            @Field("message_from") String cusId,
            @Field("message") String message,
            @Field("message_to") String adminId
    );

    /**
     * Replies are fetched by comment id together with the video id.
     */
    @FormUrlEncoded
    @POST("show_all_video_comment_reply")
    Call<VideoCommentReplyData> processCommentReplyList(
            @Field("vedio_comment_id") String commentId,
            @Field("vedio_id") String videoId
    );

    /**
     * Unlike processCommentSend, posting a reply returns VideoCommentReplyData, and parentId is
     * sent as vc_replay_parent_id.
     */
    @FormUrlEncoded
    @POST("vedio_comment_reply_by_student")
    Call<VideoCommentReplyData> processCommentReply(
            @Field("vedio_comment_id") String commentId,
            @Field("vedio_id") String videoId,
            @Field("message_from") String cusId,
            @Field("message") String message,
            @Field("vc_replay_parent_id") String parentId,
            @Field("message_to") String adminId
    );

    /**
     * Invoice and certificate lists post customer_id rather than cus_id. The key is fixed for each
     * endpoint and is not interchangeable.
     */
    @FormUrlEncoded
    @POST("show_all_invoice")
    Call<InvoiceData> processInvoiceList(
            @Field("customer_id") String cusId
    );

    @FormUrlEncoded
    @POST("show_all_certificate")
    Call<CertificateData> processCertificate(
            @Field("customer_id") String cusId
    );

    /**
     * Subject and message are URL-encoded in the body, so the caller need not escape spaces or
     * symbols.
     */
    @FormUrlEncoded
    @POST("send_report_to_admin")
    Call<ResponseData> processSendIssue(
            @Field("cus_id") String cusId,
            @Field("subject") String subject,
            @Field("message") String message
    );

    /**
     * Pages, FAQ, special-exam subjects and contact details are all fetched by GETs with no
     * parameters.
     */
    @GET("show_all_pages")
    Call<AllPageData> getAllPages();

    @GET("faq_page_details")
    Call<FaqData> getFAQ();

    @GET("show_all_subject_of_special_exam")
    Call<SpicalExamData> getSpicalExam();

    /**
     * The parameter named subjectId is sent as subject_id.
     */
    @FormUrlEncoded
    @POST("show_all_question_set_of_sepecial_exam")
    Call<SpicalExamSetData> processSpicalExamSet(
            @Field("subject_id") String subjectId
    );

    /**
     * The admit id, password, class name and logged-in user id are all sent as plain form fields.
     */
    @FormUrlEncoded
    @POST("special_exam_authentication")
    Call<AuthData> processAdmitAuth(
            @Field("admit_id") String admitId,
            @Field("password") String password,
            @Field("cus_class_name") String className,
            @Field("customer_login_id") String userId
    );
    @GET("show_report_an_issue_app_contact_details")
    Call<ContactData> getContact();

    /**
     * Takes customer_id and returns Report_Model, not one of the *Data reply types.
     */
    @FormUrlEncoded
    @POST("utse_exam_report")
    Call<Report_Model> processReport(
            @Field("customer_id") String cusId
    );

    /**
     * Permanent answer write, with the same six fields as processQuizInsert minus close.
     * processSpicalExamInsert repeats them on the special path.
     */
    @FormUrlEncoded
    @POST("insert_or_update_exam_permanent")
    Call<ResponseData> processExamInsert(
            @Field("customer_id") String cusId,
            @Field("activity_task_id") String activityId,
            @Field("question_set_id") String setId,
            @Field("question_id") String questionId,
            @Field("given_answer_id") String givenId,
            @Field("correct_answer_id") String correctId
    );

    /**
     * Special-exam read using the same four fields as processExamResult.
     */
    @FormUrlEncoded
    @POST("show_exam_permanent_special")
    Call<TemporaryResultData> processSpicalResult(
            @Field("customer_id") String userId,
            @Field("activity_task_id") String activityId,
            @Field("question_set_id") String setId,
            @Field("question_id") String questionId
    );

    @FormUrlEncoded
    @POST("insert_or_update_exam_permanent_special")
    Call<ResponseData> processSpicalExamInsert(
            @Field("customer_id") String cusId,
            @Field("activity_task_id") String activityId,
            @Field("question_set_id") String setId,
            @Field("question_id") String questionId,
            @Field("given_answer_id") String givenId,
            @Field("correct_answer_id") String correctId
    );
    /**
     * Sends only customer_id, so the status update is not tied to any particular set or question.
     */
    @FormUrlEncoded
    @POST("update_utse_exam_status")
    Call<ResponseData> processSpicalExamSubmit(
            @Field("customer_id") String cusId
    );

    /**
     * page_no is an int, and Retrofit converts it with toString(), so page 2 goes out as
     * page_no=2.
     */
    @FormUrlEncoded
    @POST("show_all_customer_under_customer_with_pagination")
    Call<FriendData> processFriendList(
            @Field("cus_id") String cusId,
            @Field("page_no") int page
    );

    /**
     * Returns WalletData, whose wallet_details list holds one WalletDetails per history row.
     */
    @FormUrlEncoded
    @POST("show_customer_wallet_history")
    Call<WalletData> processWalletHistory(
            @Field("cus_id") String cusId
    );


    /**
     * Takes the same four ids as processVideoList: class, subject, chapter and cus_id.
     */
    @FormUrlEncoded
    @POST("show_sohayeka_details")
    Call<SohayekaData> processSohayekaQuestion(
            @Field("class_id") String classId,
            @Field("subject_id") String subjectId,
            @Field("chapter_id") String chapterId,
            @Field("cus_id") String cusId
    );
    /**
     * The answer lookup needs only sohayeka_question_answer_id, which the questionId parameter
     * supplies.
     */
    @FormUrlEncoded
    @POST("show_sohayeka_answer_by_id")
    Call<SohayekaAnswerData> processSohayekaAnswer(
            @Field("sohayeka_question_answer_id") String questionId
    );

}
