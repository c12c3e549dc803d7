package app.util;

import P6.q_2;

/**
 * The five transformers apply the same scheduler pair. Keep them in step when changing one.
 */
public abstract class RxSchedulers {

    public static P6.g_2 singleSchedulers() {
        return upstream -> upstream
                .v(n7.a_2.b())
                .r(S6.a_2.a());
    }

    public static P6.j_2 maybeSchedulers() {
        return upstream -> upstream
                .u(n7.a_2.b())
                .k(S6.a_2.a());
    }

    public static P6.n_2 completableSchedulers() {
        return upstream -> upstream
                .n(n7.a_2.b())
                .j(S6.a_2.a());
    }

    public static q_2 observableSchedulers() {
        return upstream -> upstream
                .v(n7.a_2.b())
                .q(S6.a_2.a());
    }

    public static P6.y_2 flowableSchedulers() {
        return upstream -> upstream
                .q(n7.a_2.b())
                .m(S6.a_2.a());
    }
}
