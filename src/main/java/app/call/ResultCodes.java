/*
 * Lists numeric result codes as int constants, each named after its own value. They fall into
 * series: 678, 1000 to 1012, 2000 to 2004, 3000 to 3002, 4000 to 4022, 5000 to 5013, 6000 and
 * 6001, 7000 to 7004, 8000 to 8006, 9000 to 9003, 10000 to 10003, 11000 to 11003, 12000 to 12003,
 * 13000 to 13014, 16000 and 16001, and 100003 to 100016, with gaps inside some. The series are
 * interleaved in declaration order, which has no effect on any value.
 */
package app.call;

public class ResultCodes {
	/**
	 * Being compile-time constants, any of these can serve as a switch case label.
	 */
	public static final int CODE_4006=4006;
	public static final int CODE_11001=11001;
	public static final int CODE_4007=4007;
	public static final int CODE_11002=11002;
	public static final int CODE_4008=4008;
	public static final int CODE_11003=11003;
	public static final int CODE_4009=4009;
	public static final int CODE_12000=12000;
	public static final int CODE_4010=4010;
	public static final int CODE_12001=12001;
	public static final int CODE_4011=4011;
	public static final int CODE_12002=12002;
	public static final int CODE_4012=4012;
	public static final int CODE_12003=12003;
	public static final int CODE_4013=4013;
	public static final int CODE_13000=13000;
	public static final int CODE_4014=4014;
	public static final int CODE_13001=13001;
	public static final int CODE_4015=4015;
	public static final int CODE_13002=13002;
	public static final int CODE_4016=4016;
	public static final int CODE_13003=13003;
	public static final int CODE_4017=4017;
	public static final int CODE_13004=13004;
	public static final int CODE_4018=4018;
	public static final int CODE_13005=13005;
	public static final int CODE_4019=4019;
	public static final int CODE_13006=13006;
	public static final int CODE_4020=4020;
	public static final int CODE_13007=13007;
	public static final int CODE_4021=4021;
	public static final int CODE_13008=13008;
	public static final int CODE_4022=4022;
	public static final int CODE_13009=13009;
	public static final int CODE_5000=5000;
	public static final int CODE_13010=13010;
	public static final int CODE_5001=5001;
	public static final int CODE_16000=16000;
	public static final int CODE_5002=5002;
	public static final int CODE_16001=16001;
	public static final int CODE_5003=5003;
	public static final int CODE_1012=1012;
	public static final int CODE_5004=5004;
	public static final int CODE_13014=13014;
	public static final int CODE_5005=5005;
	/**
	 * Same value as CODE_11003, so the two cannot both be case labels in one switch, and a check
	 * against either matches the same result.
	 */
	public static final int CODE_11003_ALT=11003;
	public static final int CODE_5006=5006;
	/**
	 * The six-digit series starts here; its largest value, 100016, is still well inside int range.
	 */
	public static final int CODE_100003=100003;
	public static final int CODE_5007=5007;
	public static final int CODE_100004=100004;
	public static final int CODE_5008=5008;
	public static final int CODE_100006=100006;
	public static final int CODE_1001=1001;
	public static final int CODE_5009=5009;
	public static final int CODE_100008=100008;
	public static final int CODE_1004=1004;
	public static final int CODE_5010=5010;
	public static final int CODE_100009=100009;
	/**
	 * 678 is the only code below 1000.
	 */
	public static final int CODE_678=678;
	public static final int CODE_5013=5013;
	public static final int CODE_100010=100010;
	public static final int CODE_1000=1000;
	public static final int CODE_6000=6000;
	public static final int CODE_100011=100011;
	/**
	 * Same value as CODE_1001, so the same switch rule applies.
	 */
	public static final int CODE_1001_ALT=1001;
	public static final int CODE_6001=6001;
	public static final int CODE_100013=100013;
	public static final int CODE_1002=1002;
	public static final int CODE_7000=7000;
	public static final int CODE_100014=100014;
	public static final int CODE_1003=1003;
	public static final int CODE_7001=7001;
	public static final int CODE_100016=100016;
	/**
	 * Same value as CODE_1004, so the same switch rule applies.
	 */
	public static final int CODE_1004_ALT=1004;
	public static final int CODE_7002=7002;
	public static final int CODE_1005=1005;
	public static final int CODE_7003=7003;
	public static final int CODE_1006=1006;
	public static final int CODE_7004=7004;
	public static final int CODE_1010=1010;
	public static final int CODE_8000=8000;
	public static final int CODE_1011=1011;
	public static final int CODE_8001=8001;
	public static final int CODE_2000=2000;
	public static final int CODE_8002=8002;
	public static final int CODE_2001=2001;
	public static final int CODE_8003=8003;
	public static final int CODE_2002=2002;
	public static final int CODE_8004=8004;
	public static final int CODE_2003=2003;
	public static final int CODE_8005=8005;
	public static final int CODE_2004=2004;
	public static final int CODE_8006=8006;
	public static final int CODE_3000=3000;
	public static final int CODE_9000=9000;
	public static final int CODE_3001=3001;
	public static final int CODE_9001=9001;
	public static final int CODE_3002=3002;
	public static final int CODE_9002=9002;
	public static final int CODE_4000=4000;
	public static final int CODE_9003=9003;
	public static final int CODE_4001=4001;
	public static final int CODE_10000=10000;
	public static final int CODE_4002=4002;
	public static final int CODE_10001=10001;
	public static final int CODE_4003=4003;
	public static final int CODE_10002=10002;
	public static final int CODE_4004=4004;
	public static final int CODE_10003=10003;
	public static final int CODE_4005=4005;
	/**
	 * Opens the 11000 series, whose other members, CODE_11001 to CODE_11003, are declared near the
	 * top.
	 */
	public static final int CODE_11000=11000;

}
