package app.device.policy;

/**
 * Boolean policy flags with their getters and setters.
 */
public interface DevicePolicyState {

    void setSettingA(boolean value);

    boolean isSettingB();

    boolean isSettingC();

    void resetSettingD();

    boolean isSettingE();

    void setSettingF(boolean value);

    void setSettingG(boolean value);

    boolean isSettingH();

    void setSettingI(boolean value);

    void setSettingJ(boolean value);

    void setSettingK(boolean value);

    void setSettingL(boolean value);

    void setSettingM(boolean value);

    void setSettingN(boolean value);

    boolean isSettingO();

    boolean isSettingP();

    boolean isSettingQ();

    void setSettingR(boolean value);

    boolean isSettingS();

    boolean isSettingT();

    boolean isSettingU();

    boolean isSettingV();

    void setSettingW(boolean value);

    void setSettingX(boolean value);

    void setSettingY(boolean value);

    boolean isSettingZ();

    boolean isOptionA();

    boolean isOptionA0();

    boolean isOptionB();

    boolean isOptionB0();

    boolean isOptionC();

    void setOptionC0(boolean value);

    boolean isOptionD();

    void setOptionD0(boolean value);

    boolean isOptionE();

    void setOptionE0(boolean value);

    boolean isOptionF();

    void setOptionF0(boolean value);

    void setOptionG(boolean value);

    void setOptionG0(boolean value);

    void setOptionH(boolean value);

    void setOptionI(boolean value);

    boolean isOptionJ();

    void setOptionK(boolean value);

    boolean isOptionL();

    boolean isOptionM();

    boolean isOptionN();

    void setOptionO(boolean value);

    boolean isOptionP();

    void setOptionQ(boolean value);

    boolean isOptionR();

    void setOptionS(boolean value);

    void setOptionT(boolean value);

    void setOptionU(boolean value);

    boolean isOptionV();

    boolean isOptionW();

    void setOptionX(boolean value);

    boolean isOptionY();

    void setOptionZ(boolean value);
}
