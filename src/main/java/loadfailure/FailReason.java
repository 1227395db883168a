package loadfailure;

public class FailReason {
}
