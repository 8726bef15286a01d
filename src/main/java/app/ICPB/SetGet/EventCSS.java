/*
 * Holds the event's colours, name, heading font, and the forgot-password and register link texts
 * and addresses, all as plain strings. BaseUEAPP.getEventCssDetails fills one per eventcss row,
 * and screens read them through the getters. No value is checked or converted here, so a colour
 * stays the text the server sent until a caller such as EventGridAdapter parses it.
 */
package app.ICPB.SetGet;

/** The event's look, as stored by BaseUEAPP.UpdateMenuCSS. */
public class EventCSS {

    /**
     * The forget_ fields take the table's forgot_text and forgot_url columns, and eventBackColor
     * takes color_bg. The banner, hover-colour, body-font and timestamp columns have no field
     * here.
     */
    private String eventBackColor, color_bg_1, color_bg_2, text_color, text_color_1, text_color_2, eventname, font_heading, forget_text, forget_url, register_text, register_url;

    public String getEventBackColor() {
        return eventBackColor;
    }

    public void setEventBackColor(String eventBackColor) {
        this.eventBackColor = eventBackColor;
    }

    public String getcolor_bg_1() {
        return color_bg_1;
    }

    public void setcolor_bg_1(String color_bg_1) {
        this.color_bg_1 = color_bg_1;
    }

    public String getcolor_bg_2() {
        return color_bg_2;
    }

    public void setcolor_bg_2(String color_bg_2) {
        this.color_bg_2 = color_bg_2;
    }

    public String gettext_color() {
        return text_color;
    }

    public void settext_color(String text_color) {
        this.text_color = text_color;
    }

    public String gettext_color_1() {
        return text_color_1;
    }

    public void settext_color_1(String text_color_1) {
        this.text_color_1 = text_color_1;
    }

    /**
     * EventGridAdapter passes this value to Color.parseColor for its item titles.
     */
    public String gettext_color_2() {
        return text_color_2;
    }

    public void settext_color_2(String text_color_2) {
        this.text_color_2 = text_color_2;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public String getfont_heading() {
        return font_heading;
    }

    public void setfont_heading(String font_heading) {
        this.font_heading = font_heading;
    }

    public String getforget_text() {
        return forget_text;
    }

    public void setforget_text(String forget_text) {
        this.forget_text = forget_text;
    }

    public String getforget_url() {
        return forget_url;
    }

    public void setforget_url(String forget_url) {
        this.forget_url = forget_url;
    }

    public String getregister_text() {
        return register_text;
    }

    public void setregister_text(String register_text) {
        this.register_text = register_text;
    }

    public String getregister_url() {
        return register_url;
    }

    public void setregister_url(String register_url) {
        this.register_url = register_url;
    }
}
