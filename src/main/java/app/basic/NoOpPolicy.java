package app.basic;

import app.device.policy.DevicePolicyState;

/**
 * Device features for platforms without an MDM: nothing can be enforced, so every request is
 * ignored and every feature reads as not restricted.
 */
public class NoOpPolicy implements DevicePolicyState {

    @Override
    public void setSettingA(boolean value) {
    }

    @Override
    public boolean isSettingB() {
        return false;
    }

    @Override
    public boolean isSettingC() {
        return false;
    }

    @Override
    public void resetSettingD() {
    }

    @Override
    public boolean isSettingE() {
        return false;
    }

    @Override
    public void setSettingF(boolean value) {
    }

    @Override
    public void setSettingG(boolean value) {
    }

    @Override
    public boolean isSettingH() {
        return false;
    }

    @Override
    public void setSettingI(boolean value) {
    }

    @Override
    public void setSettingJ(boolean value) {
    }

    @Override
    public void setSettingK(boolean value) {
    }

    @Override
    public void setSettingL(boolean value) {
    }

    @Override
    public void setSettingM(boolean value) {
    }

    @Override
    public void setSettingN(boolean value) {
    }

    @Override
    public boolean isSettingO() {
        return false;
    }

    @Override
    public boolean isSettingP() {
        return false;
    }

    @Override
    public boolean isSettingQ() {
        return false;
    }

    @Override
    public void setSettingR(boolean value) {
    }

    @Override
    public boolean isSettingS() {
        return false;
    }

    @Override
    public boolean isSettingT() {
        return false;
    }

    @Override
    public boolean isSettingU() {
        return false;
    }

    @Override
    public boolean isSettingV() {
        return false;
    }

    @Override
    public void setSettingW(boolean value) {
    }

    @Override
    public void setSettingX(boolean value) {
    }

    @Override
    public void setSettingY(boolean value) {
    }

    @Override
    public boolean isSettingZ() {
        return false;
    }

    @Override
    public boolean isOptionA() {
        return false;
    }

    @Override
    public boolean isOptionA0() {
        return false;
    }

    @Override
    public boolean isOptionB() {
        return false;
    }

    @Override
    public boolean isOptionB0() {
        return false;
    }

    @Override
    public boolean isOptionC() {
        return false;
    }

    @Override
    public void setOptionC0(boolean value) {
    }

    @Override
    public boolean isOptionD() {
        return false;
    }

    @Override
    public void setOptionD0(boolean value) {
    }

    @Override
    public boolean isOptionE() {
        return false;
    }

    @Override
    public void setOptionE0(boolean value) {
    }

    @Override
    public boolean isOptionF() {
        return false;
    }

    @Override
    public void setOptionF0(boolean value) {
    }

    @Override
    public void setOptionG(boolean value) {
    }

    @Override
    public void setOptionG0(boolean value) {
    }

    @Override
    public void setOptionH(boolean value) {
    }

    @Override
    public void setOptionI(boolean value) {
    }

    @Override
    public boolean isOptionJ() {
        return false;
    }

    @Override
    public void setOptionK(boolean value) {
    }

    @Override
    public boolean isOptionL() {
        return false;
    }

    @Override
    public boolean isOptionM() {
        return false;
    }

    @Override
    public boolean isOptionN() {
        return false;
    }

    @Override
    public void setOptionO(boolean value) {
    }

    @Override
    public boolean isOptionP() {
        return false;
    }

    @Override
    public void setOptionQ(boolean value) {
    }

    @Override
    public boolean isOptionR() {
        return false;
    }

    @Override
    public void setOptionS(boolean value) {
    }

    @Override
    public void setOptionT(boolean value) {
    }

    @Override
    public void setOptionU(boolean value) {
    }

    @Override
    public boolean isOptionV() {
        return false;
    }

    @Override
    public boolean isOptionW() {
        return false;
    }

    @Override
    public void setOptionX(boolean value) {
    }

    @Override
    public boolean isOptionY() {
        return false;
    }

    @Override
    public void setOptionZ(boolean value) {
    }
}
