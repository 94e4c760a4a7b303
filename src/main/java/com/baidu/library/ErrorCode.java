/*
 * Defines the SDK's numeric error codes as enum constants and offers two lookups over them:
 * fromInteger turns a raw int into a constant, and getErrMsg turns a constant into a short English
 * message. Both read static maps that the static initializer fills once, when the class is first
 * used. MAP is built from each constant's value, and MSG is filled by hand with one put per
 * constant. An unknown int comes back as UNRESOLVED_ERROR and a constant with no message comes
 * back as an empty string, so neither lookup returns null.
 */
package com.baidu.library;

import java.util.HashMap;

/**
 * Each constant carries its own int code. The codes are not contiguous, and they are not declared
 * in ascending order (the 1000 block follows 2004), so ordinal() and the order of values() say
 * nothing about the code.
 */
public enum ErrorCode {
	/**
	 * Success is 0 and this generic failure is -1. Every other code declared here is positive, so
	 * the sign alone singles out only these two.
	 */
	BNDSDK_ERROR(-1),
	BNDSDK_SUCCESS(0),//成功
	UNKNOWN_ERROR (1),//未知异常
	/**
	 * Values jump from 1 to 19, so fromInteger maps each int from 2 to 18 to UNRESOLVED_ERROR.
	 */
	TASK_ERR_TIMEOUT (19),//超时
	TASK_ERR_DISK_SPACE (20),//磁盘空间不足，SD卡空间不足
	TASK_ERR_FILE (21),//文件读写错误，SD卡不存在
	TASK_ERR_CHECKSUM (22),//文件内容校验错误，数据出错
	TASK_ERR_SOURCE_FAIL(23),//下载源错误，下载源未响应
	TASK_ERR_RENAME_FAIL(24),//下载完成，但是修改名字错误
	TASK_ERR_FILESYSTEM_INCAPABLE(25),//系统文件未挂载，系统盘出错
	TASK_ERR_ALREADY_EXIST(26),//任务重复
	TASK_ERR_PCS_FAIL(27),//PCS服务器内部异常
	TASK_ERR_PCS_BDUSS_INVALID(28),//Bduss无效
	TASK_ERR_PCS_USER_UNLOGIN(29),//用户未登陆
	TASK_ERR_PCS_USER_UNAUTHORIZED(30),//用户未授权
	TASK_ERR_PCS_USER_UNEXIST(31),//用户不存在
	TASK_ERR_PCS_REQUEST_LINK_EXPIRED(32),//pcs请求链接过期
    TASK_ERR_PCS_FILE_NOT_EXIST(33), // PCS文件不存在
    TASK_ERR_PCS_FILE_NOT_MATCH(34), // PCS文件与数据库文件不匹配
	TASK_ERR_PCS_FILE_ILLEGAL(35), //非法pcs文件
	TASK_ERR_PCS_FILE_INCOMPLETE(36),//不完整pcs文件
	TASK_ERR_PCS_AUTHORIZED_ERR(37),//pcs多次鉴权失败
	TASK_ERR_OLD_FS_ADD_FILE_FAILED (38),//任务添加至old_file_system失败
	TASK_ERR_DLINK_ERROR (39),//获取下载链接失败,且没peer下载
	TASK_ERR_FILE_METAS_CHANGED(40),//文件信息变化
	TASK_ERR_FS_ADD_FILE_FAILED(41),//添加进filesystem失败
	TASK_ERR_M3U8_FAILED(42),//m3u8文件获取失败
	TASK_ERR_M3U8_RW_FAILED(43),//m3u8读写失败
	TASK_ERR_M3U8_PARSE_FAILED(44),//m3u8解析失败
	TASK_ERR_ADD_CHECKSUM_FAILED(45),//fs存协议头失败
	TASK_ERR_DLINK_REFRESH_ERROR(46),//Dlink更新失败
	TASK_ERR_OPEN_FAILED(47),//文件read时打开错误
	TASK_ERR_M3U8_SLICE_CHANGED(48), // ts file id error in filesystem
	TASK_ERR_TS_URL_FAIL(49), //ts文件url获取失败
	/**
	 * The five-digit numbers in these trailing comments, and in the groups below, are kept only as
	 * text. The enum's value is the small number in parentheses, and the same five-digit number is
	 * repeated inside the MSG text.
	 */
	TASK_ERR_PCS_HIT_ANTI_HOTLINKING(50), //触碰系统防盗链, 31326
	TASK_ERR_PCS_HOTLINKING_FORBIDDEN(51), //hotlinking forbidden, 31426
	TASK_EER_PCS_HIT_ANTI_RAND_ERROR(52), //something wrong with rand. 31526

    /**
     * These are the streaming codes 53 to 60. fromInteger(31341) does not find this constant,
     * because MAP is keyed by 53 and not by the number in the comment.
     */
    TASK_ERR_STREAMING_NOT_INTEGRITY(53), //31341 (retry all fails)
	TASK_ERR_STREAMING_CONVERT_FAILED(54), //31346 (bad case convert failed too many times)
    TASK_ERR_STREAMING_DURATION_TOO_LONG(55), //31347
    TASK_ERR_STREAMING_TS_CLEAN_UP(56),//31348
	TASK_ERR_STREAMING_VIDEO_NOT_SUPPORT(57), //31337
	TASK_ERR_STREAMING_CODE_RATE_NOT_SUPPORT(58), //31338
	TASK_ERR_STREAMING_FILE_NOT_VIDEO(59), //31339
    TASK_ERR_STREAMING_OTHER_ERROR(60), //31035

	/**
	 * The number in each trailing comment here is repeated in the MSG text but is not the
	 * constant's value. For example, TASK_ERR_PCS_PARAM_ERROR has value 62, not 31023.
	 */
	TASK_ERR_PCS_OPERATE_NOT_ALLOWED(61), //4, operate not allowed
	TASK_ERR_PCS_PARAM_ERROR(62), //31023 param error
	TASK_ERR_PCS_FORMAT_NOT_SUPPORT(63),//31304 format not support
	TASK_ERR_PCS_SIGN_ERROR(64), //31362,pcs sign error

	TASK_ERR_STREAMING_API_PARAM_ERROR(65), //api/streaming 2,param error
	TASK_ERR_STREAMING_API_SAFEBOX_STOKEN_INVALID(66), //27, netdisk safe box stoken invalid
	TASK_ERR_STREAMING_API_ADVERTISMENT(67), //api/streaming 133

    /**
     * Numbers in these comments, including negative ones such as -21, are never stored in value,
     * so fromInteger(-21) returns UNRESOLVED_ERROR.
     */
    TASK_ERR_STREAMING_PLAY_NO_AUTHORITY(68), //-21
	TASK_ERR_STREAMING_SERVER_INTERNAL_ERROR(69), //1
	TASK_ERR_STREAMING_NO_FSID(70), //-3
	TASK_ERR_STREAMING_FILE_NOT_EXIST(71), //-9, 31066
	TASK_ERR_STREAMING_USER_NO_PERMISSION(72), //20
	TASK_ERR_STREAMING_PCS_RETURN_406(73), //100

    TASK_ERR_STREAMING_MBOX_GROUP_NOT_EXIST(74), //2102,group not exist
    TASK_ERR_STREAMING_MBOX_USER_NOT_IN_GROUP(75), //2103,user not in this group
    TASK_ERR_STREAMING_MBOX_SHARE_NOT_EXIST(76), //2131,share not exist
    TASK_ERR_STREAMING_MBOX_SHARE_USER_NO_PERMISSION(77), //2132

	TASK_ERR_STREAMING_PCS_FREQUENCY_ERROR(78), //31034
	TASK_ERR_STREAMING_QUERY_TIMEOUT(79), //pcs::streaming query timeout
	TASK_ERR_STREAMING_QUERY_ERROR_DATA(80), //pcs::streaming query data invalid

	TASK_EER_PCS_HIT_CONCURRENT_TOO_MANY(81), //pcs&locatedownload 31626 user concurrent url too many

    TASK_EER_GATEWAY_PASSPORT_ERROR(82), //locatedownload errno:142

    TASK_EER_GATEWAY_RAND_PARAM_ERROR(83), //shared file query dlink errno:2

    TASK_EER_SHARE_FILE_NO_DLINK_INFO(84), //so shared file can't query dlink

    /**
     * Codes 85 to 88 continue straight after 84, and together with 89 and the 90 to 94 block they
     * keep the span from 19 to 94 free of gaps.
     */
    PEER_MSG_TIMEOUT(85),//与peer通信超时错误
    EXCEED_MAX_REQUEST_INTERVAL(86),//与peer长时无回复错误
    NORMAL_PEER_HANDSHAKE_TIMEOUT(87),//登陆超时
    QUERY_APAAS_META_DLINK_FAILED(88), //查询meta的apaas下载链接失败

    TASK_ERR_TOO_MANY_TASKS(89),//too many tasks running.local error

	SERVER_PROXY_QUERY_ERROR(90), //与服务器通信异常
	SERVER_PROXY_QUERY_ERROR_TIMEOUT(91), //与服务器通信超时
	SERVER_PROXY_QUERY_ERROR_DATA(92), //服务器返回数据格式异常
	SERVER_PROXY_QUERY_BDUSS_ERROR(93), //服务器返回bduss异常
	SERVER_PROXY_QUERY_PARAM_ERROR(94), //服务器返回错误码

    /**
     * Values jump from 94 to 138 here, so any int from 95 to 137 resolves to UNRESOLVED_ERROR.
     */
    SERVER_ACTIVE_CLOSE(138),//服务器主动关闭
    DELAY_SERVER_ACTIVE_CLOSE(139),//被服务器慢关的错误
    PEER_REQUEST_TIMEOUT(140),//回应peer block request超时
    READ_FILE_PIECE_DATA_ERROR(141),//读取下载文件数据错误
    FILE_NOT_EXIST(142), //文件(fid)对应的磁盘文件不存在
    PUNCH_REQUEST_TIMEOUT(143),//发送punch超时
    CHOKE_PEER(144),
    LOG_UPLOAD_FAIL(145), //上传文件失败
    HTTP_STATUS_ERROR(146),
    BLOCK_CHECKSUM_ERROR(147), //分块校验错误
    HANDSHEAKE_FGID_ERROR(148), //handshake时fgid校验失败

    PCS_ERROR(149), //向pcs下载时出现的错误

    TOO_MUCH_LINK(150), //too much http normal link

    DECRYPT_FAILED(151),
    HTTP_PEER_REQUEST_TIMEOUT(152),
	ZERO_SPEED(153), // zero speed connection

	FILE_PADDING(154), // file padding error

	TASK_ALLOC_BLOCK_MEMORY_FAIL(155),
	HTTP_CHOKE_PEER(156),
    LOCATEDOWNLOAD_TIMEOUT(157), //locatedownload请求超时
	HTTP_ACTIVE_CLOSE(158),

	READ_FILE_PARAM_ERROR(159),
    DATA_MISSING(160), //数据不足错误（实际读取的数据小于b_offset, b_size要求的数据）
    P2P_DECODE_ERROR(161), //p2p解码header错误

	TASK_ERR_DLINK_REFRESH_ERROR_EMPTY(162),
	TASK_ERR_DLINK_REFRESH_ERROR_API(163),
	TASK_DB_CHECKSUM_EMPTY(164),

	PROCESS_COMMUNICATE_ERROR_ON_CREATE_TASK(165), //create_task进程间通信失败

	TASK_ERR_GET_DISK_SPARE_SIZE(166), //获取磁盘剩余空间失败

    /**
     * A separate range starts at 200, after the block 138 to 166 ends.
     */
    FF_TIMEOUT(200),//fgid fetcher 超时

	HTTP_NOT_FOUND(201), //404
	RECV_HTTPS_URL(202),

	SQL_FATAL_UNKNOWN(300),
	SQL_RECORD_EXIST(301),
	SQL_FATAL_LOCAL_PATH_EXIST(302),

	/**
	 * The SQL codes skip 303, so fromInteger(303) returns UNRESOLVED_ERROR.
	 */
	SQL_FATAL_RECORD_NOT_EXIST(304),
	SQL_FATAL_MORE_THAN_ONE_RECORDS(305),
	SQL_FATAL_RECORD_NOT_MATCH(306),
	SQL_FATAL_NO_COLUMN(307),

	HTTP_DNS_REQUEST_TIMEOUT(401),//http dns请求超时

    CREATE_DIR_ERROR(501),//视频转码创建目录失败

    /**
     * The 2001 to 2004 block is declared before the 1000 to 1007 block. Lookups depend only on
     * value, so this order affects ordinal() and the order of values(), but neither fromInteger
     * nor getErrMsg.
     */
    DOWNLOAD_DATA_TIMEOUT(2001), //下载测试数据超时
	QUERY_DETECT_URL_TIMEOUT(2002), //查询detect platform超时
	QUERY_NO_URLS(2003), //server返回无detect urls
	NO_USABLE_URLS(2004), //连接url都失败了

	PARSE_FIELD_ERROR(1000),//解析json字段中的字段名错误
	PARSE_INT_VALUE_ERROR(1001),//解析json字段中的字段值为数字类型错误
	TASK_NOT_EXIST(1002),//任务不存在
	TIMEOUT_ERROR(1003),//网络请求的错误导致超时
	BNDSDK_NOTINIT(1004),//sdk init函数没有调用
	BNDSDK_LOADFAIL(1005),//libbndsdk.so本地静态库load失败
	BNDSDK_BADID(1006),//任务的唯一id错误
	/**
	 * This constant is also the fallback of fromInteger, so a caller that receives it cannot tell
	 * a real 1007 from an unknown int.
	 */
	UNRESOLVED_ERROR (1007),//未解决的错误

	/**
	 * The semicolon ends the constant list and is required because fields and methods follow.
	 */
	;

	/**
	 * Set once by the constructor. MAP copies each value into its keys during class
	 * initialization, so a later assignment to this public field would change value() but not the
	 * key that fromInteger uses for that constant.
	 */
	public int value;

	/**
	 * Reverse index from code to constant, filled from values() in the static block and read only
	 * by fromInteger.
	 */
	private static final HashMap<Integer, ErrorCode> MAP;
	/**
	 * Message text per constant, filled by hand in the static block and read only by getErrMsg. A
	 * constant added to the enum without a matching put here gets "" from getErrMsg.
	 */
	private static final HashMap<ErrorCode, String> MSG;

	/**
	 * Enum constructors are implicitly private, and this is the only place in the file where value
	 * is assigned.
	 */
	ErrorCode(int value) { this.value = value; }

	/**
	 * Returns the same number as the public field. Because all declared values are distinct,
	 * fromInteger(c.value()) gives back c for each constant.
	 */
	public final int value() {
		return value;
	}

	/**
	 * Looks up i in MAP, boxing it to an Integer key. For example, fromInteger(21) gives
	 * TASK_ERR_FILE, while fromInteger(95), which no constant uses, gives UNRESOLVED_ERROR instead
	 * of null, so callers need no null check.
	 */
	public static ErrorCode fromInteger(int i) {
		ErrorCode code = MAP.get(i);
		if (null == code) code = UNRESOLVED_ERROR;
		return code;
	}

    /**
     * Returns the MSG text, for example "tfc_disk_space" for TASK_ERR_DISK_SPACE. A null argument,
     * or a constant with no entry, yields "" rather than null, since HashMap allows a lookup with
     * a null key.
     */
    public static String getErrMsg(ErrorCode errorCode) {
        String msg = MSG.get(errorCode);
        return msg == null ? "" : msg;
    }



	static {
		// Enum constants are constructed before this block runs, so values() here already holds
		// every constant with its value set.
		MAP = new HashMap<Integer, ErrorCode>();
		MSG = new HashMap<>();

		// If this loop throws, the error is logged and class initialization goes on. MAP then
		// holds only the codes put so far, and all the others resolve to UNRESOLVED_ERROR.
		try {
			for (final ErrorCode e : values()) {
				// If two constants ever shared a value, the one declared later would replace the
				// earlier one in MAP.
				MAP.put(Integer.valueOf(e.value), e);
			}
		}catch(Exception e) {
			String errMsg = e.getMessage();
			// Concatenating the Class object puts its toString form, "class
			// com.baidu.library.ErrorCode", into the log line.
			Logger.log("error intialize ErrorCode:" + ErrorCode.class + ";" + errMsg);
		}

        // MSG is filled outside the try, so messages are available even if building MAP failed.
        // The puts are grouped by topic rather than by value, and their order has no effect on
        // lookups.
        MSG.put(ErrorCode.BNDSDK_ERROR, "common error");
		MSG.put(ErrorCode.BNDSDK_SUCCESS, "success");
		MSG.put(ErrorCode.UNKNOWN_ERROR, "unknown error");
        MSG.put(ErrorCode.TASK_ERR_TIMEOUT, "tfc_time_out");
        MSG.put(ErrorCode.TASK_ERR_DISK_SPACE, "tfc_disk_space");
        MSG.put(ErrorCode.TASK_ERR_FILE, "tfc_file_error");
        MSG.put(ErrorCode.TASK_ERR_CHECKSUM, "tfc_checksum_error");
        MSG.put(ErrorCode.TASK_ERR_SOURCE_FAIL, "tfc_source_fail");
        MSG.put(ErrorCode.TASK_ERR_RENAME_FAIL, "tfc_rename_fail");
        MSG.put(ErrorCode.TASK_ERR_FILESYSTEM_INCAPABLE, "tfc_filesystem_incapable");
        MSG.put(ErrorCode.TASK_ERR_ALREADY_EXIST, "tfc_task_alreay_exist");
        MSG.put(ErrorCode.TASK_ERR_PCS_FAIL, "tfc_pcs_fail");
        MSG.put(ErrorCode.TASK_ERR_PCS_BDUSS_INVALID, "tfc_pcs_bduss_invalid");
        MSG.put(ErrorCode.TASK_ERR_PCS_USER_UNLOGIN, "tfc_pcs_user_unlogin");
        MSG.put(ErrorCode.TASK_ERR_PCS_USER_UNAUTHORIZED, "tfc_pcs_user_unauthorized");
        MSG.put(ErrorCode.TASK_ERR_PCS_USER_UNEXIST, "tfc_pcs_user_unexist");
        MSG.put(ErrorCode.TASK_ERR_PCS_REQUEST_LINK_EXPIRED, "tfc_pcs_request_link_expired");
        MSG.put(ErrorCode.TASK_ERR_PCS_FILE_NOT_EXIST, "tfc_pcs_file_not_exist");
        MSG.put(ErrorCode.TASK_ERR_PCS_FILE_NOT_MATCH, "tfc_pcs_file_not_match");
        MSG.put(ErrorCode.TASK_ERR_PCS_FILE_ILLEGAL, "tfc_pcs_file_illegal");
        MSG.put(ErrorCode.TASK_ERR_PCS_FILE_INCOMPLETE, "tfc_pcs_file_incomplete");
        MSG.put(ErrorCode.TASK_ERR_PCS_AUTHORIZED_ERR, "tfc_pcs_authorized_err");
        // From here on, messages are plain phrases rather than the tfc_ style keys above, and
        // getErrMsg returns them unchanged.
        MSG.put(ErrorCode.TASK_ERR_OLD_FS_ADD_FILE_FAILED, "old interface add file error when start");
        MSG.put(ErrorCode.TASK_ERR_DLINK_ERROR, "query dlink failed and has no peer to download from");
        MSG.put(ErrorCode.TASK_ERR_FILE_METAS_CHANGED, "file metas changed");
        MSG.put(ErrorCode.TASK_ERR_FS_ADD_FILE_FAILED, "filesystem add file failed");

        MSG.put(ErrorCode.TASK_ERR_M3U8_FAILED, "m3u8 fetching failed");
        MSG.put(ErrorCode.TASK_ERR_M3U8_RW_FAILED, "m3u8 r/w failed");
        MSG.put(ErrorCode.TASK_ERR_M3U8_PARSE_FAILED, "m3u8 parse failed");

        MSG.put(ErrorCode.TASK_ERR_ADD_CHECKSUM_FAILED, "fs add p2p checksum failed");
        MSG.put(ErrorCode.TASK_ERR_DLINK_REFRESH_ERROR, "dlink fresh failed");
        MSG.put(ErrorCode.TASK_ERR_OPEN_FAILED, "open file failed");

        MSG.put(ErrorCode.PEER_MSG_TIMEOUT, "peer msg timeout");
        MSG.put(ErrorCode.EXCEED_MAX_REQUEST_INTERVAL, "exceed request max interval");
        MSG.put(ErrorCode.NORMAL_PEER_HANDSHAKE_TIMEOUT, "active normal peer handshake timeout");

        MSG.put(ErrorCode.QUERY_APAAS_META_DLINK_FAILED, "failed to query apaas dlink (by meta) with fsid");

        MSG.put(ErrorCode.TASK_ERR_TOO_MANY_TASKS, "too many tasks running..");

		MSG.put(ErrorCode.SERVER_PROXY_QUERY_ERROR, "server_proxy_query_error");
		MSG.put(ErrorCode.SERVER_PROXY_QUERY_ERROR_TIMEOUT, "server_proxy_query_error_timeout");
		MSG.put(ErrorCode.SERVER_PROXY_QUERY_ERROR_DATA, "server_proxy_query_error_data_error");
		MSG.put(ErrorCode.SERVER_PROXY_QUERY_BDUSS_ERROR, "server_proxy_query_bduss_error");
		MSG.put(ErrorCode.SERVER_PROXY_QUERY_PARAM_ERROR, "server_proxy_query_param_error");

        MSG.put(ErrorCode.SERVER_ACTIVE_CLOSE, "cdn close connection");
        MSG.put(ErrorCode.DELAY_SERVER_ACTIVE_CLOSE, "delay cdn close connection");

        MSG.put(ErrorCode.PEER_REQUEST_TIMEOUT, "peer request timeout");
        MSG.put(ErrorCode.READ_FILE_PIECE_DATA_ERROR, "read block data error");

        MSG.put(ErrorCode.FILE_NOT_EXIST, "file not exist");

        MSG.put(ErrorCode.PUNCH_REQUEST_TIMEOUT, "send punch request timeout");

        MSG.put(ErrorCode.CHOKE_PEER, "choke peer");
        MSG.put(ErrorCode.LOG_UPLOAD_FAIL, "log upload fail");

        MSG.put(ErrorCode.HTTP_STATUS_ERROR, "http resp status error");
        MSG.put(ErrorCode.BLOCK_CHECKSUM_ERROR, "block checksum error");

        MSG.put(ErrorCode.HANDSHEAKE_FGID_ERROR, "handshake fgid error");
        MSG.put(ErrorCode.PCS_ERROR, "pcs_error");

        MSG.put(ErrorCode.TOO_MUCH_LINK, "too much link");

        MSG.put(ErrorCode.DECRYPT_FAILED, "decrypt failed");
        MSG.put(ErrorCode.HTTP_PEER_REQUEST_TIMEOUT, "http peer request timeout");

		MSG.put(ErrorCode.ZERO_SPEED, "zero speed");
		MSG.put(ErrorCode.FILE_PADDING, "file padding");
		MSG.put(ErrorCode.TASK_ALLOC_BLOCK_MEMORY_FAIL, "alloc block memory failed");
		MSG.put(ErrorCode.HTTP_CHOKE_PEER, "http choke peer");
        MSG.put(ErrorCode.LOCATEDOWNLOAD_TIMEOUT, "locatedownload timeout");
		MSG.put(ErrorCode.HTTP_ACTIVE_CLOSE, "http active close");

		MSG.put(ErrorCode.READ_FILE_PARAM_ERROR, "read file parameter invalid");
        MSG.put(ErrorCode.DATA_MISSING, "read data is missing");

        MSG.put(ErrorCode.P2P_DECODE_ERROR, "p2p protocol decode data error");

		MSG.put(ErrorCode.TASK_ERR_DLINK_REFRESH_ERROR_EMPTY, "dlink info empty");
		MSG.put(ErrorCode.TASK_ERR_DLINK_REFRESH_ERROR_API, "dlink info api error");

		MSG.put(ErrorCode.TASK_DB_CHECKSUM_EMPTY, "db checksum empty");

        MSG.put(ErrorCode.PROCESS_COMMUNICATE_ERROR_ON_CREATE_TASK, "process communicate error on create task");

		MSG.put(ErrorCode.TASK_ERR_GET_DISK_SPARE_SIZE, "get disk spare size failed");

        MSG.put(ErrorCode.FF_TIMEOUT, "fgid fetcher timeout");

		MSG.put(ErrorCode.HTTP_NOT_FOUND, "http not found");
		MSG.put(ErrorCode.RECV_HTTPS_URL, "recv https url");

		MSG.put(ErrorCode.SQL_FATAL_UNKNOWN, "sql fatal unknown");
		MSG.put(ErrorCode.SQL_RECORD_EXIST, "sql record exist");
		MSG.put(ErrorCode.SQL_FATAL_LOCAL_PATH_EXIST, "sql fatal local_path exist");
		MSG.put(ErrorCode.SQL_FATAL_RECORD_NOT_EXIST, "sql fatal record not exist");
		MSG.put(ErrorCode.SQL_FATAL_MORE_THAN_ONE_RECORDS, "sql fatal more than one record exist");
		MSG.put(ErrorCode.SQL_FATAL_RECORD_NOT_MATCH, "sql fatal existed records not match");
		MSG.put(ErrorCode.SQL_FATAL_NO_COLUMN, "sql fatal no column returned");

		MSG.put(ErrorCode.HTTP_DNS_REQUEST_TIMEOUT, "http dns request timeout.");

        MSG.put(ErrorCode.CREATE_DIR_ERROR, "transcoding create dir erorr");

        MSG.put(ErrorCode.DOWNLOAD_DATA_TIMEOUT, "download test data timeout");
		MSG.put(ErrorCode.QUERY_DETECT_URL_TIMEOUT, "query detect url timeout");
		MSG.put(ErrorCode.QUERY_NO_URLS, "query no urls");
		MSG.put(ErrorCode.NO_USABLE_URLS, "no usable urls");


        // These entries belong to constants 48 to 84, declared near the top. Placing them after
        // the others changes nothing, since MSG is keyed by constant.
        MSG.put(ErrorCode.TASK_ERR_M3U8_SLICE_CHANGED, "ts file id error in filesystem");
        MSG.put(ErrorCode.TASK_ERR_TS_URL_FAIL, "ts slice url failed");
        MSG.put(ErrorCode.TASK_ERR_PCS_HIT_ANTI_HOTLINKING, "anti hotlinking, 31326");
        MSG.put(ErrorCode.TASK_ERR_PCS_HOTLINKING_FORBIDDEN, "hotlinking forbidden, 31426");
        MSG.put(ErrorCode.TASK_EER_PCS_HIT_ANTI_RAND_ERROR, "31526 rand error");
        MSG.put(ErrorCode.TASK_ERR_STREAMING_NOT_INTEGRITY, "31341 and retry network failed");
        MSG.put(ErrorCode.TASK_ERR_STREAMING_CONVERT_FAILED, "31346 bad case convert failed too many");
        MSG.put(ErrorCode.TASK_ERR_STREAMING_DURATION_TOO_LONG, "31347 video duration too long");
        MSG.put(ErrorCode.TASK_ERR_STREAMING_TS_CLEAN_UP, "31348 ts file is clean up");
        MSG.put(ErrorCode.TASK_ERR_STREAMING_VIDEO_NOT_SUPPORT, "31337 video format not support");
        MSG.put(ErrorCode.TASK_ERR_STREAMING_CODE_RATE_NOT_SUPPORT, "31338 video code rate not support");
        MSG.put(ErrorCode.TASK_ERR_STREAMING_FILE_NOT_VIDEO, "31339 not video");
        MSG.put(ErrorCode.TASK_ERR_STREAMING_OTHER_ERROR, "31035 streaming other error");

        MSG.put(ErrorCode.TASK_ERR_PCS_OPERATE_NOT_ALLOWED, "4 operate not allowed");
        MSG.put(ErrorCode.TASK_ERR_PCS_PARAM_ERROR, "31023 pcs param error");
        MSG.put(ErrorCode.TASK_ERR_PCS_FORMAT_NOT_SUPPORT, "31304 format not support");
        MSG.put(ErrorCode.TASK_ERR_PCS_SIGN_ERROR, "31362 pcs/streaming sign error");

		MSG.put(ErrorCode.TASK_ERR_STREAMING_API_PARAM_ERROR, "2 api/streaming param error");
		MSG.put(ErrorCode.TASK_ERR_STREAMING_API_SAFEBOX_STOKEN_INVALID, "27 streaming error: netdisk safe box stoken invalid");
		MSG.put(ErrorCode.TASK_ERR_STREAMING_API_ADVERTISMENT, "133 api/streaming error: advertisement");

        // The number -21 appears only in this text; the value of this constant is 68.
        MSG.put(ErrorCode.TASK_ERR_STREAMING_PLAY_NO_AUTHORITY, "-21 file no authority");
        MSG.put(ErrorCode.TASK_ERR_STREAMING_SERVER_INTERNAL_ERROR, "streaming errno 1");
		MSG.put(ErrorCode.TASK_ERR_STREAMING_NO_FSID, "streaming errno -3 no fs_id");
        MSG.put(ErrorCode.TASK_ERR_STREAMING_FILE_NOT_EXIST, "streaming errno -9 file not exist 31066");
        MSG.put(ErrorCode.TASK_ERR_STREAMING_USER_NO_PERMISSION, "streaming errno 20 user no permission to do this operation");
        MSG.put(ErrorCode.TASK_ERR_STREAMING_PCS_RETURN_406, "streaming errno 100 pcs 406");

        MSG.put(ErrorCode.TASK_ERR_STREAMING_MBOX_GROUP_NOT_EXIST, "streaming errno 2102: group not exist");
		MSG.put(ErrorCode.TASK_ERR_STREAMING_MBOX_USER_NOT_IN_GROUP, "streaming errno 2103: user not in group");
		MSG.put(ErrorCode.TASK_ERR_STREAMING_MBOX_SHARE_NOT_EXIST, "streaming errno 2131: share not exist");
		MSG.put(ErrorCode.TASK_ERR_STREAMING_MBOX_SHARE_USER_NO_PERMISSION, "streaming errno 2132: user has no permission to the share");

        MSG.put(ErrorCode.TASK_ERR_STREAMING_PCS_FREQUENCY_ERROR, "streaming errno 31034: pcs frequence control");
        MSG.put(ErrorCode.TASK_ERR_STREAMING_QUERY_TIMEOUT, "streaming server timeout");
        MSG.put(ErrorCode.TASK_ERR_STREAMING_QUERY_ERROR_DATA, "streaming result data parse json error");

        MSG.put(ErrorCode.TASK_EER_PCS_HIT_CONCURRENT_TOO_MANY, "locatedownload 31626 user concurrent url too many");

        MSG.put(ErrorCode.TASK_EER_GATEWAY_PASSPORT_ERROR, "locatedownload errno:142");

        MSG.put(ErrorCode.TASK_EER_GATEWAY_RAND_PARAM_ERROR, "shared file query dlink errno:2");

        MSG.put(ErrorCode.TASK_EER_SHARE_FILE_NO_DLINK_INFO, "so shared file can't query dlink");

		MSG.put(ErrorCode.PARSE_FIELD_ERROR, "parse json field error");
		MSG.put(ErrorCode.PARSE_INT_VALUE_ERROR, "parse json int field error");
		MSG.put(ErrorCode.TASK_NOT_EXIST, "task not exist");
		MSG.put(ErrorCode.TIMEOUT_ERROR, "timeout error");
		MSG.put(ErrorCode.BNDSDK_NOTINIT, "sdk not init");
		MSG.put(ErrorCode.BNDSDK_LOADFAIL, "local libbndsdk.so failed");
		MSG.put(ErrorCode.BNDSDK_BADID, "bad task id");
		// UNRESOLVED_ERROR has its own message, so the fallback from fromInteger still gets
		// non-empty text from getErrMsg.
		MSG.put(ErrorCode.UNRESOLVED_ERROR, "unresolved error");
	}
}
